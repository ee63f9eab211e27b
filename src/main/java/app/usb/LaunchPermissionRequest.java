package app.usb;

import D1.m7;

import A3.h_2;

import H3.p_2;

import R3.w_2;
import R3.z_2;

import android.app.PendingIntent;
import android.hardware.usb.UsbDevice;

/**
 * Launch step only. No permission is requested here; it builds the request coroutine and passes it
 * to z_2.o.
 */
public final class LaunchPermissionRequest extends h_2 implements p_2 {
  public final PendingIntent permissionIntent;
  public final UsbController owner;
  public final UsbDevice device;

  public LaunchPermissionRequest(
      UsbController owner,
      UsbDevice device,
      PendingIntent intent,
      y3.d_2 continuation
  ) {
    this.owner = owner;
    this.device = device;
    this.permissionIntent = intent;
    super(2, continuation);
  }

  @Override
  public final y3.d_2 e(Object value, y3.d_2 completion) {
    return
      new LaunchPermissionRequest(
          this.owner,
          this.device,
          this.permissionIntent,
          completion
      );
  }

  @Override
  public final Object g(Object scope, Object completion) {
    LaunchPermissionRequest coroutine = (LaunchPermissionRequest)
        this.e((w_2) scope, (y3.d_2) completion);
    w3.h_2 unit = w3.h_2.a;
    coroutine.j(unit);
    return unit;
  }

  @Override
  public final Object j(Object result) {
    z3.a_2 suspendedCoroutine = z3.a_2.COROUTINE_SUSPENDED;
    m7.b(result);

    // The inner coroutine gets a null completion, so nothing waits on its result from here.
    z_2.o(
        new RequestPermissionCoroutine(
            this.owner,
            this.device,
            this.permissionIntent,
            null));

    return w3.h_2.a;
  }
}
