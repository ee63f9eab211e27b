package app.devicescan;

import coroutineimpl.SuspendLambda;
import functions.Function2;
import jobs.CoroutineScope;
import coroutines.Continuation;
import core.Unit;
import intrinsics.CoroutineSingletons;
import events.EventEmitter;

import app.pigeon.ResultUtils;
import core.NamedValue;
import collections.JsonParams;

import java.util.Map;

/**
 * Sends a fixed placeholder entry to the active-printer stream.
 */
public final class NoPrinterSender extends SuspendLambda implements Function2 {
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
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(state);
        // Every value is a string, including "0" and "false", and never a number or boolean. Three
        // fields are empty strings.
        Map placeholder = JsonParams.mapOf(new NamedValue[]{new NamedValue("identifier", "NO PRINTER"), new NamedValue(
            "connectionId", "0"), new NamedValue("name", "Printer Not Found"), new NamedValue(
            "connectionType", "NONE"), new NamedValue("adapterType", ""), new NamedValue("model", ""),
            new NamedValue("manufacturer", ""), new NamedValue("isActivePrinter", "false")});
        // The map is built even when no listener is attached. With no sink, nothing is sent and
        // null is returned.
        EventEmitter sink = this.manager.activePrinterCallback;
        if(sink == null) {
            return null;
        }
        sink.send(placeholder);
        return Unit.INSTANCE;
    }
}
