/*
 * Adapts a PrinterDriver.TransferProgressCallback to the ProgressTask.Callback interface, passing
 * on each progress message and value.
 */
package com.obvovan.sdk.lmprinter;

import com.obvovan.ptouch.sdk.ProgressTask;

public final class TransferProgressAdapter implements ProgressTask.Callback {
    public final int kind;
    public final PrinterDriver.TransferProgressCallback callback;

    public TransferProgressAdapter(PrinterDriver.TransferProgressCallback transferProgressCallback, int kind) {
        this.kind = kind;
        this.callback = transferProgressCallback;
    }

    @Override
    public final void onProgress(String message, int progress) {
        switch (this.kind) {
            case 0: {
                V3PrinterService.reportProgress(this.callback, message, progress);
                return;
            }
        }
        // Any kind other than 0 hands the message and progress straight to the wrapped callback;
        // kind 0 routes them through V3PrinterService.reportProgress.
        this.callback.onProgress(message, progress);
    }
}
