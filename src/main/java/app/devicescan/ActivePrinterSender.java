package app.devicescan;

import coroutineimpl.SuspendLambda;
import functions.Function2;
import jobs.CoroutineScope;
import coroutines.Continuation;
import core.Unit;
import intrinsics.CoroutineSingletons;
import events.EventEmitter;

import app.device.PeripheralInfo;
import app.pigeon.PrinterInfoKt;
import app.pigeon.ResultUtils;

/**
 * Sends one printer, converted by toDeviceInfo, to the active-printer stream.
 */
public final class ActivePrinterSender extends SuspendLambda implements Function2 {
    public final PrinterManager manager;
    public final PeripheralInfo printer;

    public ActivePrinterSender(PrinterManager manager, PeripheralInfo printer,
            Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
        this.printer = printer;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ActivePrinterSender(this.manager, this.printer, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Returns whatever invokeSuspend returns, including null when no listener is attached.
        return ((ActivePrinterSender)this.create(((CoroutineScope)scope),
            ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(state);
        // The sink is read when the coroutine runs, not at launch. If the listener cancelled in
        // between, nothing is sent and null is returned.
        EventEmitter sink = this.manager.activePrinterCallback;
        if(sink == null) {
            return null;
        }
        sink.send(PrinterInfoKt.toDeviceInfo(this.printer));
        return Unit.INSTANCE;
    }
}
