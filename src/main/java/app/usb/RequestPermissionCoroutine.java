package app.usb;

import D1.m7;

import A3.h_2;

import H3.p_2;

import logger.Logger;

import R3.w_2;

import printer.errors.LogLevel;

import android.app.PendingIntent;
import android.hardware.usb.UsbDevice;

/**
 * Coroutine body that asks UsbManager for access to one device. The answer arrives later as a
 * broadcast through permissionIntent, not as a return value.
 */
public final class RequestPermissionCoroutine extends h_2 implements p_2 {
  public final PendingIntent permissionIntent;
  public final UsbController owner;
  public final UsbDevice device;

  public RequestPermissionCoroutine(
      UsbController usbController,
      UsbDevice device,
      PendingIntent pendingIntent,
      y3.d_2 completion
  ) {
    this.owner = usbController;
    this.device = device;
    this.permissionIntent = pendingIntent;
    super(2, completion);
  }

  @Override
  public final y3.d_2 e(Object value, y3.d_2 completion) {
    // Each start gets a fresh instance that captures the same owner, device and intent.
    return
      new RequestPermissionCoroutine(
          this.owner,
          this.device,
          this.permissionIntent,
          completion
      );
  }

  @Override
  public final Object g(Object scope, Object completion) {
    RequestPermissionCoroutine coroutine = (RequestPermissionCoroutine)
        this.e((w_2) scope, (y3.d_2) completion);
    w3.h_2 unit = w3.h_2.a;
    coroutine.j(unit);
    return unit;
  }

  @Override
  public final Object j(Object result) {
    z3.a_2 suspendedCoroutine = z3.a_2.COROUTINE_SUSPENDED;
    m7.b(result);

    Logger log = this.owner.log;
    StringBuilder sb = new StringBuilder("Requesting permission for device: ");
    sb.append(this.device.getDeviceName());
    Logger.k(log, sb.toString(), LogLevel.INFO);
    // The body has no suspension point, so it logs and requests in a single step.
    this.owner.usbManager.requestPermission(this.device, this.permissionIntent);

    return w3.h_2.a;
  }
}
