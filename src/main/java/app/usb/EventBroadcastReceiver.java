package app.usb;

import app.devicescan.LogStreamHandler;
import app.devicescan.PrinterManager;
import app.devicescan.PrinterSetup;
import app.device.DeviceDisconnected;
import app.peripheral.PeripheralManager;

import D1.q7;

import H.u_2;

import I3.i_2;

import logger.Logger;

import Q3.q_2;

import R3.z_2;

import W3.e_2;

import X2.g_2;

import io.flutter.plugins.camera.p_2;
import io.flutter.plugins.camera.s_2;
import io.flutter.plugins.camera.t_2;
import io.flutter.plugins.urllauncher.WebViewActivity;

import printer.errors.LogLevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One receiver type serves several targets, chosen by kind: 0 is UsbController, 1 is
 * LogStreamHandler, 2 is PrinterManager, 3 is l3.b_2, and anything else is WebViewActivity. A
 * target of the wrong type fails on the cast in onReceive.
 */
public final class EventBroadcastReceiver extends BroadcastReceiver {
  public final Object target;
  public final int kind;

  public EventBroadcastReceiver(int index, Object obj) {
    this.kind = index;
    this.target = obj;
    super();
  }

    private final void handleLogIntent(Context context, Intent intent) {
        i_2.e(context, "context");
        i_2.e(intent, "intent");

        // A missing level defaults to "LOG" and a missing message defaults to "{}".
        String logLevel = intent.getStringExtra("level");
        if (logLevel == null) {
            logLevel = "LOG";
        }
        String logMessage = intent.getStringExtra("logMessage");
        if (logMessage == null) {
            logMessage = "{}";
        }

        Map eventData = x3.r_2.e(new w3.b_2("level", logLevel));

        // Split the log message on "]"
        String[] delimiters = {"]"};
        String delimiter = delimiters[0];
        List parts;
        if (delimiter.length() == 0) {
            Q3.c_2 rangeSequence = q_2.f(logMessage, delimiters, false, 0);
            P3.g_2 ranges = new P3.g_2(rangeSequence);
            ArrayList collected = new ArrayList<>(x3.i_2.c(ranges));
            parts = collected;
            Iterator iterator = ranges.iterator();
            while (iterator.hasNext()) {
                N3.a_2 range = (N3.c_2) iterator.next();
                collected.add(logMessage.subSequence(range.K, range.L + 1).toString());
            }
        } else {
            // Splits on every "]". For example "[a][b] x]y" gives "[a", "[b", " x", "y".
            int index = q_2.c(logMessage, delimiter, 0, false);
            if (index != -1) {
                ArrayList collected = new ArrayList<>(10);
                int start = 0;
                do {
                    collected.add(logMessage.subSequence(start, index).toString());
                    start = delimiter.length() + index;
                    index = q_2.c(logMessage, delimiter, start, false);
                } while (index != -1);
                collected.add(logMessage.subSequence(start, logMessage.length()).toString());
                parts = collected;
            } else {
                parts = q7.a(logMessage.toString());
            }
        }

        // The human-readable message is the third part
        Object logMessageHuman = parts.get(2);

        eventData.putAll(x3.r_2.c(new w3.b_2("Message", logMessageHuman)));

        LogStreamHandler streamHandler = (LogStreamHandler) this.target;

        // Emit right away while listening, otherwise queue the event
        synchronized (streamHandler.pendingEvents) {
            if (streamHandler.listening) {
                g_2 eventSink = streamHandler.eventSink;
                if (eventSink != null) {
                    eventSink.b(eventData);
                }
            } else {
                streamHandler.pendingEvents.add(eventData);
            }
        }
    }

  @Override
  public final void onReceive(Context context, Intent intent) {
    switch (this.kind) {
      case 0:
        UsbController usbController;
        i_2.e(context, "context");
        i_2.e(intent, "intent");
        String action = intent.getAction();

        usbController = (UsbController) this.target;

        // The permission reply is applied to pendingDevice, not to a device taken from the intent.
        // With nothing pending, the reply is ignored.
        if (i_2.a(action, usbController.permissionAction)) {
          UsbDevice device = usbController.pendingDevice;
          if (device != null) {
            synchronized (usbController.lock) {
              if (intent.getBooleanExtra("permission", false)) {
                Logger log = usbController.log;
                StringBuilder sb = new StringBuilder("Permission granted for device: ");
                sb.append(device.getDeviceName());
                Logger.k(log, sb.toString(), LogLevel.INFO);
                // permissionRequested is cleared under the lock on both outcomes. Only a grant
                // registers the device.
                usbController.permissionRequested = false;
                usbController.registerDevice(device);
              } else {
                Logger log = usbController.log;
                StringBuilder sb = new StringBuilder("Permission denied for device: ");
                sb.append(device.getDeviceName());
                Logger.k(log, sb.toString(), LogLevel.INFO);
                usbController.permissionRequested = false;
              }
            }
          }
        } else if (i_2.a(action, "android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
          // The device extra may be absent. The log then shows null and nothing else happens.
          UsbDevice device2 = (UsbDevice) intent.getParcelableExtra("device");
          usbController = (UsbController) this.target;
          Logger attachLog = usbController.log;
          StringBuilder sb = new StringBuilder("USB device attached: ");
          sb.append(device2 != null ? device2.getDeviceName() : null);
          Logger.k(attachLog, sb.toString(), LogLevel.INFO);
          if (device2 != null) {
            usbController.checkDevice(device2);
          }
        } else if (i_2.a(action, "android.hardware.usb.action.USB_DEVICE_DETACHED")) {
          UsbDevice device2 = (UsbDevice) intent.getParcelableExtra("device");
          usbController = (UsbController) this.target;
          Logger detachLog = usbController.log;
          StringBuilder sb = new StringBuilder("USB device detached: ");
          sb.append(device2 != null ? device2.getDeviceName() : null);
          Logger.k(detachLog, sb.toString(), LogLevel.INFO);
          if (device2 != null) {
            UsbDevice usbDevice = device2;

            Throwable theExceptionThatWeWantedToCatch;
            try {

              // Detach is acted on only when the product id is a key here and the vendor id is a
              // key in knownVendors. Names are never read; two ids may share one.
              Map printerProducts = x3.r_2.d(
                  new w3.b_2(8309, "PJ-722"),
                  new w3.b_2(8310, "PJ-723"),
                  new w3.b_2(8311, "PJ-762"),
                  new w3.b_2(8312, "PJ-763"),
                  new w3.b_2(8313, "PJ-763MFi"),
                  new w3.b_2(8314, "PJ-773"),
                  new w3.b_2(8418, "PJ-822"),
                  new w3.b_2(8419, "PJ-823"),
                  new w3.b_2(8420, "PJ-862"),
                  new w3.b_2(8421, "PJ-863"),
                  new w3.b_2(8422, "PJ-883"),
                  new w3.b_2(8261, "RJ-4030"),
                  new w3.b_2(8262, "RJ-4040"),
                  new w3.b_2(8335, "RJ-4030Ai"),
                  new w3.b_2(8369, "RJ-4230B"),
                  new w3.b_2(8371, "RJ-4230B"),
                  new w3.b_2(8370, "RJ-4250WB"));
              Map knownVendors = x3.r_2.c(
                  new w3.b_2(1273, "Brother")
              );

              // Only known printers are tracked: drop the matching device and notify listeners
              if (printerProducts.containsKey(usbDevice.getProductId())) {
                if (knownVendors.containsKey(usbDevice.getVendorId())) {
                  // Matched on device path against localName. The first match wins.
                  ArrayList connectedDevices = usbController.devices;
                  Iterator itr = connectedDevices.iterator();
                  UsbDeviceInfo previouslyConnectedDevice = null;
                  while (itr.hasNext()) {
                    UsbDeviceInfo candidate = (UsbDeviceInfo) itr.next();
                    if (
                        i_2.a(candidate.localName, usbDevice.getDeviceName())
                    ) {
                      previouslyConnectedDevice = candidate;
                      break;
                    }
                  }
                  connectedDevices.remove(previouslyConnectedDevice);

                  Iterator listenerIterator = usbController.listeners.iterator();
                  while (listenerIterator.hasNext()) {
                    PeripheralManager listener = (PeripheralManager) listenerIterator.next();
                    // Listeners are told only when a stored entry was found. The event carries
                    // that entry's identifier.
                    if (previouslyConnectedDevice != null) {
                      listener.handleEvent(
                          new DeviceDisconnected(previouslyConnectedDevice.deviceIdentifier)
                      );
                    }
                  }

                  return;
                }
                return;
              }
              return;
            }

            catch (Exception e) {
              theExceptionThatWeWantedToCatch = e;
            }

            Logger log = usbController.log;
            String message = "Error while disconnecting previously connected USB device: " + theExceptionThatWeWantedToCatch.getMessage();
            Logger.k(log, message, LogLevel.DEBUG);
          }
        }
        return;
      case 1:
        this.handleLogIntent(context, intent);
        return;
      case 2:
        Object scanningHandler;
        i_2.e(context, "context");
        i_2.e(intent, "intent");
        action = intent.getAction();

        scanningHandler = (PrinterManager) this.target;

        // Start and stop both run PrinterSetup on scope, passing true for start and false for
        // stop. Nothing runs while scanningCallback is null.
        if (i_2.a(action, ((PrinterManager) scanningHandler).startScanAction)) {
          if (((PrinterManager) scanningHandler).scanningCallback != null) {
            e_2 scope = ((PrinterManager) scanningHandler).scope;
            PrinterSetup bondedScan = new PrinterSetup(
                (PrinterManager) scanningHandler,
                true,
                null);
            z_2.k(scope, bondedScan);
            return;
          }
        } else if (i_2.a(action, ((PrinterManager) scanningHandler).stopScanAction)
            && ((PrinterManager) scanningHandler).scanningCallback != null
           ) {
             e_2 scope = ((PrinterManager) scanningHandler).scope;
             PrinterSetup bondedScan = new PrinterSetup(
                 (PrinterManager) scanningHandler,
                 false,
                 null);
             z_2.k(scope, bondedScan);
             return;
           }
        return;
      case 3:
        l3.b_2 orientationListener = (l3.b_2) this.target;

        W2.g_2 deviceOrientation = orientationListener.b();
        // An event is sent only when the orientation differs from the last one seen.
        if (!deviceOrientation.equals(orientationListener.e)) {
          t_2 cameraPlugin = orientationListener.b;

          s_2 eventType = s_2.ORIENTATION_CHANGED;
          u_2 eventData = new u_2(0);
          String orientation = null;
          switch (deviceOrientation)  {
            case PORTRAIT_UP:
              orientation = "portraitUp";
              break;
            case PORTRAIT_DOWN:
              orientation = "portraitDown";
              break;
            case LANDSCAPE_LEFT:
              orientation = "landscapeLeft";
              break;
            case LANDSCAPE_RIGHT:
              orientation = "landscapeRight";
              break;
            default:
              // This throws before e is updated, so the next broadcast compares against the older
              // value.
              throw new UnsupportedOperationException(
                  "Could not serialize device orientation: " + deviceOrientation.toString());
          }
          eventData.put("orientation", orientation);
          if (cameraPlugin.c != null) {
            // The event is posted only while cameraPlugin.c is set, but e is updated either way.
            p_2 eventTask = new p_2(cameraPlugin, eventType, eventData, 0);
            cameraPlugin.a.post(eventTask);
          }
        }
        orientationListener.e = deviceOrientation;
        return;
      default:
        // Only the "close action" broadcast finishes the activity; other actions are ignored.
        if ("close action".equals(intent.getAction())) {
          ((WebViewActivity) this.target).finish();
          return;
        }
        return;
    }
  }
}
