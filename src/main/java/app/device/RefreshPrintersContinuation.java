/*
 * Resumption frame for PrinterManager.refreshPrinters. It saves the resumed value, flags the state
 * and re-enters refreshPrinters with itself. A suspension marker is returned bare; any other value
 * is boxed as a Result.
 */
package app.device;

import core.CoroutineResult;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * Frame for refreshPrinters: result and mutex keep its locals across a suspension.
 */
public final class RefreshPrintersContinuation extends ContinuationImpl {
    public Object result;
    /**
     * The Mutex that refreshPrinters holds across a suspension is kept here while the frame waits.
     */
    public Mutex mutex;
    public Object value;
    public int state;
    public final PrinterManager outer;

    public RefreshPrintersContinuation(PrinterManager printerManager, ContinuationImpl continuation) {
        super(continuation);
        this.outer = printerManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sets the sign bit before re-entry, which flags this frame to refreshPrinters as one
        // being resumed.
        this.state |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED passes through unwrapped. Any other return is boxed as a Result
        // below.
        Object objRefreshPrinters = this.outer.refreshPrinters(this);
        return objRefreshPrinters == CoroutineSingletons.COROUTINE_SUSPENDED ? objRefreshPrinters : CoroutineResult.box(objRefreshPrinters);
    }
}
