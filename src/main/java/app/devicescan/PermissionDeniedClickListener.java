/*
 * Handles the Cancel button of the permission rationale dialogs. It resumes the waiting
 * continuation with a value built from a RuntimeException that names the denied permission. kind
 * picks the message: 0 connect, 1 scan, 2 Bluetooth, anything else location, matching the kinds of
 * EnsurePermissionsRunnable.
 */
package app.devicescan;

import app.pigeon.ResultUtils;

import kotlinx.coroutines.CancellableContinuation;
import core.CoroutineResult;

import android.content.DialogInterface;

public final class PermissionDeniedClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CancellableContinuation callback;

    public PermissionDeniedClickListener(CancellableContinuation callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Object failureResult;
        switch(kind) {
            case 0: {
                // The exception goes through ResultUtils.createFailure and CoroutineResult.box
                // before resumeWith. A CancellableContinuation throws IllegalStateException if it
                // is resumed a second time, so it must be resumed at most once across all its
                // callers.
                failureResult = CoroutineResult.box(
                    ResultUtils.createFailure(new RuntimeException("Bluetooth connect permission denied")));
                this.callback.resumeWith(failureResult);
                return;
            }
            case 1: {
                failureResult = CoroutineResult.box(
                    ResultUtils.createFailure(new RuntimeException("Bluetooth scan permission denied")));
                this.callback.resumeWith(failureResult);
                return;
            }
            case 2: {
                failureResult = CoroutineResult.box(
                    ResultUtils.createFailure(new RuntimeException("Bluetooth permission denied")));
                this.callback.resumeWith(failureResult);
                return;
            }
            default: {
                failureResult = CoroutineResult.box(
                    ResultUtils.createFailure(new RuntimeException("Location permission denied")));
                this.callback.resumeWith(failureResult);
                return;
            }
        }
    }
}
