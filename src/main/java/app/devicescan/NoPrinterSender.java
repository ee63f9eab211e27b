/*
 * Tells the PrinterManager's "activePrinter" listener that there is no printer, by sending a fixed
 * placeholder map instead of converted printer info. create and invoke work as in the other sender
 * lambdas here: a new instance for each continuation, run at once with Unit.
 */
package app.devicescan;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import io.flutter.plugin.common.EventChannel.EventSink;

import app.pigeon.ResultUtils;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class NoPrinterSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrinterManager manager;

    public NoPrinterSender(PrinterManager manager, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NoPrinterSender(this.manager, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((NoPrinterSender)this.create(((CoroutineScope)scope),
            ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        ResultUtils.throwOnFailure(state);
        // Every value is a String, including connectionId "0" and isActivePrinter "false". The
        // identifier "NO PRINTER" marks the placeholder. The map is built before the sink check,
        // so it is created even when nothing is sent.
        Map placeholder = MapsKt.mapOf(new Pair[]{new Pair("identifier", "NO PRINTER"), new Pair(
            "connectionId", "0"), new Pair("name", "Printer Not Found"), new Pair(
            "connectionType", "NONE"), new Pair("adapterType", ""), new Pair("model", ""),
            new Pair("manufacturer", ""), new Pair("isActivePrinter", "false")});
        EventSink sink = this.manager.activePrinterCallback;
        if(sink == null) {
            // No listener is attached, so the body ends with null and the placeholder is
            // discarded.
            return null;
        }
        sink.success(placeholder);
        return Unit.INSTANCE;
    }
}
