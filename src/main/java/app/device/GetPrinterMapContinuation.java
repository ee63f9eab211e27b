/*
 * Resumption frame for PrinterManager.getPrinterMap. invokeSuspend stores the resumed value, marks
 * the frame resumed and re-enters getPrinterMap with itself.
 */
package app.device;

import java.util.LinkedHashMap;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for getPrinterMap: printerManager and map keep its locals across a suspension.
 */
public final class GetPrinterMapContinuation extends ContinuationImpl {
    public PrinterManager printerManager;
    public LinkedHashMap map;
    public Object value;
    public int state;
    public final PrinterManager outer;

    public GetPrinterMapContinuation(PrinterManager printerManager, ContinuationImpl continuation) {
        super(continuation);
        this.outer = printerManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Unlike the frames that box their value, this one returns getPrinterMap's result as it
        // is.
        this.value = obj;
        // The top bit marks the frame as resumed before getPrinterMap is re-entered with this same
        // object.
        this.state |= Integer.MIN_VALUE;
        return this.outer.getPrinterMap(this);
    }
}
