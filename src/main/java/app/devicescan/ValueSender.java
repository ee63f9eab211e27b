/*
 * Sends a captured printer list to the PrinterManager's "printerList" listener from inside a
 * coroutine. The list is typed Object because it may hold a kotlin.Result failure. create copies
 * the list and manager into each new instance, and invoke runs the body at once with Unit.
 */
package app.devicescan;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Result;
import kotlin.Unit;
import io.flutter.plugin.common.EventChannel.EventSink;

import app.pigeon.ResultUtils;

public final class ValueSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrinterManager manager;
    public final Object list;

    public ValueSender(PrinterManager manager, Object list, Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
        this.list = list;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ValueSender(this.manager, this.list, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ValueSender)this.create(((CoroutineScope)scope), ((Continuation)continuation))).invokeSuspend(
            Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        ResultUtils.throwOnFailure(state);
        EventSink sink = this.manager.printerListCallback;
        if(sink != null) {
            // A failed result is sent as null
            Object value = this.list instanceof Result.Failure ? null : this.list;
            sink.success(value);
            return Unit.INSTANCE;
        }
        // No listener is attached, so the body ends with null and the list is dropped.
        return null;
    }
}
