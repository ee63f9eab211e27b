package app.devicescan;

import coroutineimpl.SuspendLambda;
import functions.Function2;
import jobs.CoroutineScope;
import coroutines.Continuation;
import core.Unit;
import intrinsics.CoroutineSingletons;
import events.EventEmitter;

import app.pigeon.ResultUtils;

/**
 * Reports the scanning flag on the scanningConnectedPrinters stream.
 */
public final class BooleanSender extends SuspendLambda implements Function2 {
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
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(state);
        // The sink is read when the coroutine runs, so a cancel between launch and run drops the
        // value and returns null.
        EventEmitter sink = this.manager.scanningCallback;
        if(sink == null) {
            return null;
        }
        sink.send(this.enabled);
        return Unit.INSTANCE;
    }
}
