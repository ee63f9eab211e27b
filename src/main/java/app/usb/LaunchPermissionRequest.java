/*
 * Wraps a USB permission request so it can be started from inside another coroutine: when run, it
 * launches a RequestPermissionCoroutine with the same controller, device and intent on the global
 * scope, then returns at once.
 */
package app.usb;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import android.app.PendingIntent;
import android.hardware.usb.UsbDevice;

/**
 * Launch step only. No permission is requested here; it builds the request coroutine and passes it
 * to launch, on the global scope.
 */
public final class LaunchPermissionRequest extends SuspendLambda implements Function2<Object, Object, Object> {
  public final PendingIntent permissionIntent;
  public final UsbController owner;
  public final UsbDevice device;

  public LaunchPermissionRequest(
      UsbController owner,
      UsbDevice device,
      PendingIntent intent,
      Continuation continuation
  ) {
    // Arity 2 matches Function2, whose arguments are the receiver scope and the continuation.
    super(2, continuation);
    this.owner = owner;
    this.device = device;
    this.permissionIntent = intent;
  }

  /**
   * Copies the three fields into a new instance bound to completion; value is ignored.
   */
  @Override
  public final Continuation create(Object value, Continuation completion) {
    return
      new LaunchPermissionRequest(
          this.owner,
          this.device,
          this.permissionIntent,
          completion
      );
  }

  /**
   * Runs the body on a copy with no suspension handling; invokeSuspend has no suspension point, so
   * the call completes before Unit is returned.
   */
  @Override
  public final Object invoke(Object scope, Object completion) {
    ((LaunchPermissionRequest) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    return Unit.INSTANCE;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failed resume result is rethrown here, before anything is launched.
    ResultKt.throwOnFailure(result);

    // GlobalScope gives the request no parent job, so cancelling the caller's scope does not
    // cancel it.
    BuildersKt.launch(
        GlobalScope.INSTANCE,
        EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT,
        new RequestPermissionCoroutine(
            this.owner,
            this.device,
            this.permissionIntent,
            null));

    return Unit.INSTANCE;
  }
}
