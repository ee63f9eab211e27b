/*
 * Suspension frame for PrinterManager.awaitPrinterStatus. On resume, invokeSuspend saves the
 * incoming value, sets the resumed bit in state and calls awaitPrinterStatus again with this same
 * frame, returning the suspension marker or a boxed result.
 */
package app.device;

import core.CoroutineResult;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AwaitPrinterStatusContinuation extends ContinuationImpl {
    /**
     * The value the frame was resumed with, stored before re-entry.
     */
    public Object value;
    /**
     * Suspension label of awaitPrinterStatus; its sign bit is set on every resume.
     */
    public int state;
    public final PrinterManager outer;

    /**
     * The caller's continuation is handed to ContinuationImpl as this frame's completion.
     */
    public AwaitPrinterStatusContinuation(PrinterManager printerManager, ContinuationImpl continuation) {
        super(continuation);
        this.outer = printerManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The top bit marks the frame as resumed before awaitPrinterStatus is re-entered with this
        // object.
        this.state |= Integer.MIN_VALUE;
        Object objAwaitPrinterStatus = this.outer.awaitPrinterStatus(this);
        // COROUTINE_SUSPENDED passes through unchanged so the caller sees the suspension. Any
        // other value is wrapped as a Result.
        return objAwaitPrinterStatus == CoroutineSingletons.COROUTINE_SUSPENDED ? objAwaitPrinterStatus : CoroutineResult.box(objAwaitPrinterStatus);
    }
}
