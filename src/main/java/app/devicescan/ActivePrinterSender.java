/*
 * Sends one printer's details to the PrinterManager's "activePrinter" listener from inside a
 * coroutine. create copies the captured manager and printer into a new instance bound to the given
 * continuation. invoke builds that instance and runs invokeSuspend at once with Unit.
 * invokeSuspend converts the printer with PrinterInfoKt.toDeviceInfo and passes it to the sink.
 * The sink is read when the body runs, not when the lambda is built, so a listener cancelled in
 * between gets nothing.
 */
package app.devicescan;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import io.flutter.plugin.common.EventChannel.EventSink;

import app.device.PeripheralInfo;
import app.pigeon.PrinterInfoKt;
import app.pigeon.ResultUtils;

public final class ActivePrinterSender extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return ((ActivePrinterSender)this.create(((CoroutineScope)scope),
            ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        ResultUtils.throwOnFailure(state);
        EventSink sink = this.manager.activePrinterCallback;
        if(sink == null) {
            // No listener is attached, so the body ends with null instead of Unit and the printer
            // is not converted at all.
            return null;
        }
        sink.success(PrinterInfoKt.toDeviceInfo(this.printer));
        return Unit.INSTANCE;
    }
}
