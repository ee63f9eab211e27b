/*
 * Resumption frame for PrinterManager.getActivePrinter. invokeSuspend saves the resumed value,
 * sets the resumed bit and hands itself back to getActivePrinter. It returns whatever that call
 * returns, suspension marker included, without boxing it.
 */
package app.device;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for getActivePrinter: printerManager keeps its local across a suspension.
 */
public final class GetActivePrinterContinuation extends ContinuationImpl {
    public PrinterManager printerManager;
    /**
     * The value the frame is resumed with.
     */
    public Object value;
    public int state;
    public final PrinterManager outer;

    public GetActivePrinterContinuation(PrinterManager printerManager, ContinuationImpl continuation) {
        super(continuation);
        this.outer = printerManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The top bit marks the frame as resumed before getActivePrinter is re-entered.
        this.state |= Integer.MIN_VALUE;
        return this.outer.getActivePrinter(this);
    }
}
