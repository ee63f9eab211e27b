/*
 * Wraps one file-transfer request as an androidx Function. The constructor stores a file list, a
 * TransferProgressAdapter and a kind code. apply casts its argument to a Printer and passes all
 * three to the matching V3PrinterService transfer method, returning whatever that method returns.
 */
package com.obvovan.sdk.lmprinter;

import androidx.arch.core.util.Function;

import com.obvovan.ptouch.sdk.Printer;

import java.util.List;

public final class PrintJobFunction implements Function {
    public final int kind;
    public final TransferProgressAdapter progressAdapter;
    /**
     * Passed to the transfer method as it is; this class neither reads nor checks it.
     */
    public final List files;

    public PrintJobFunction(List files, TransferProgressAdapter transferProgressAdapter, int kind) {
        this.kind = kind;
        this.files = files;
        this.progressAdapter = transferProgressAdapter;
    }

    @Override
    public final Object apply(Object object) {
        // kind selects which transfer job runs on the given printer
        switch (this.kind) {
            case 0: {
                TransferProgressAdapter transferProgressAdapter = this.progressAdapter;
                Printer printer = (Printer)object;
                return V3PrinterService.transferFiles(this.files, transferProgressAdapter, printer);
            }
            case 1: {
                TransferProgressAdapter transferProgressAdapter = this.progressAdapter;
                Printer printer = (Printer)object;
                return V3PrinterService.transferTemplateFiles(this.files, transferProgressAdapter, printer);
            }
            case 2: {
                TransferProgressAdapter transferProgressAdapter = this.progressAdapter;
                Printer printer = (Printer)object;
                return V3PrinterService.transferDatabaseFiles(this.files, transferProgressAdapter, printer);
            }
            case 3: {
                TransferProgressAdapter transferProgressAdapter = this.progressAdapter;
                Printer printer = (Printer)object;
                return V3PrinterService.transferBinaryFiles(this.files, transferProgressAdapter, printer);
            }
        }
        // Any kind other than 0 to 3, such as -1 or 4, falls through to the firmware transfer. In
        // every branch, an argument that is not a Printer makes the cast throw ClassCastException.
        TransferProgressAdapter transferProgressAdapter = this.progressAdapter;
        Printer printer = (Printer)object;
        return V3PrinterService.transferFirmwareFiles(this.files, transferProgressAdapter, printer);
    }
}
