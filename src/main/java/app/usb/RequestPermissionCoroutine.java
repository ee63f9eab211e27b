/*
 * Asks the USB system service for permission to use one device: it logs the device name, then
 * calls UsbManager.requestPermission with the given PendingIntent. The answer does not come back
 * to this code; the system delivers it later by sending that intent.
 */
package app.usb;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.logging.Logger;

import kotlinx.coroutines.CoroutineScope;

import printer.errors.LogLevel;

import android.app.PendingIntent;
import android.hardware.usb.UsbDevice;

public final class RequestPermissionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final PendingIntent permissionIntent;
  public final UsbController owner;
  public final UsbDevice device;

  public RequestPermissionCoroutine(
      UsbController usbController,
      UsbDevice device,
      PendingIntent pendingIntent,
      Continuation completion
  ) {
    // Arity 2 for Function2, whose arguments are the scope and the continuation.
    super(2, completion);
    this.owner = usbController;
    this.device = device;
    this.permissionIntent = pendingIntent;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return
      new RequestPermissionCoroutine(
          this.owner,
          this.device,
          this.permissionIntent,
          completion
      );
  }

  /**
   * Runs the body on a new copy; with no suspension point in invokeSuspend, the request has
   * already been made when this returns.
   */
  @Override
  public final Object invoke(Object scope, Object completion) {
    ((RequestPermissionCoroutine) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    return Unit.INSTANCE;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failed result is rethrown before the request is made.
    ResultKt.throwOnFailure(result);

    Logger log = this.owner.log;
    StringBuilder sb = new StringBuilder("Requesting permission for device: ");
    sb.append(this.device.getDeviceName());
    log.log(sb.toString(), LogLevel.INFO, "");
    // requestPermission does not block; the outcome arrives through the pending intent.
    this.owner.usbManager.requestPermission(this.device, this.permissionIntent);

    return Unit.INSTANCE;
  }
}
