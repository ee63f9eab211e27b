/*
 * Sends one captured boolean to the PrinterManager's "scanningConnectedPrinters" listener from
 * inside a coroutine. create copies the manager and flag into a new instance for each
 * continuation, and invoke runs it at once with Unit. The sink is looked up when the body runs.
 */
package app.devicescan;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import io.flutter.plugin.common.EventChannel.EventSink;

import app.pigeon.ResultUtils;

public final class BooleanSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrinterManager manager;
    public final boolean enabled;

    public BooleanSender(PrinterManager manager, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BooleanSender(this.manager, this.enabled, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((BooleanSender)this.create(((CoroutineScope)scope), ((Continuation)continuation))).invokeSuspend(
            Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        ResultUtils.throwOnFailure(state);
        // PrinterManager.onListen and onCancel set and clear this sink for the
        // "scanningConnectedPrinters" argument; while it is null the body ends with null and the
        // flag is dropped.
        EventSink sink = this.manager.scanningCallback;
        if(sink == null) {
            return null;
        }
        sink.success(this.enabled);
        return Unit.INSTANCE;
    }
}
