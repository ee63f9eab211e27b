/*
 * Routes Android broadcasts to one of several handlers chosen by the kind given at construction,
 * casting the stored target to the matching type inside onReceive. For USB, it settles a pending
 * permission request under the controller's lock, passes attached devices to checkDevice, and on
 * detach removes the tracked entry and notifies each registered listener. Log broadcasts become a
 * map of level and message that is either emitted to the stream's sink or queued. Scan broadcasts
 * launch BooleanSender on the printer manager's scope, orientation broadcasts post an event only
 * when the orientation differs from the last one seen, and a close action finishes the web view
 * activity.
 */
package app.usb;

import app.devicescan.LogStreamHandler;
import app.devicescan.PrinterManager;
import app.devicescan.BooleanSender;
import app.device.DeviceDisconnected;
import app.peripheral.PeripheralManager;

import app.logging.Logger;

import io.flutter.plugin.common.EventChannel.EventSink;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import io.flutter.plugins.camera.DartMessenger;
import io.flutter.plugins.camera.DeviceOrientation;
import io.flutter.plugins.camera.DeviceOrientationListener;
import io.flutter.plugins.camera.EventTask;
import io.flutter.plugins.camera.EventType;
import io.flutter.plugins.urllauncher.WebViewActivity;

import printer.errors.LogLevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One receiver type serves several targets, chosen by kind: 0 is UsbController, 1 is
 * LogStreamHandler, 2 is PrinterManager, 3 is DeviceOrientationListener, and anything else is WebViewActivity. A
 * target of the wrong type fails on the cast in onReceive.
 */
public final class EventBroadcastReceiver extends BroadcastReceiver {
  /**
   * Typed as Object so one receiver class can hold any of the handlers; each broadcast reads
   * fields directly from it, and a USB detach also changes its device list.
   */
  public final Object target;
  /**
   * Read on every onReceive and never reassigned, so each instance keeps one role for its whole
   * lifetime.
   */
  public final int kind;

  public EventBroadcastReceiver(int index, Object obj) {
    super();
    this.kind = index;
    this.target = obj;
  }

    /**
     * Builds the event for kind 1: the level extra, or LOG when it is absent, goes under key
     * level, and the readable part of the logMessage extra, or the literal {}, goes under key
     * Message; the map is then passed to the LogStreamHandler.
     */
    private final void handleLogIntent(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        String logLevel = intent.getStringExtra("level");
        if (logLevel == null) {
            logLevel = "LOG";
        }
        String logMessage = intent.getStringExtra("logMessage");
        if (logMessage == null) {
            logMessage = "{}";
        }

        Map eventData = MapsKt.mutableMapOf(new Pair("level", logLevel));

        // Split the log message on "]"
        String[] delimiters = {"]"};
        String delimiter = delimiters[0];
        List parts;
        if (delimiter.length() == 0) {
            parts = StringsKt.split(logMessage, delimiters, false, 0);
        } else {
            // Finds each ] in turn and collects the text before it; the text after the last ] is
            // added once the loop ends, so a message such as a]b] yields the parts a, b and an
            // empty string.
            int index = StringsKt.indexOf(logMessage, delimiter, 0, false);
            if (index != -1) {
                ArrayList collected = new ArrayList<>(10);
                int start = 0;
                do {
                    collected.add(logMessage.subSequence(start, index).toString());
                    start = delimiter.length() + index;
                    index = StringsKt.indexOf(logMessage, delimiter, start, false);
                } while (index != -1);
                collected.add(logMessage.subSequence(start, logMessage.length()).toString());
                parts = collected;
            } else {
                // A message with no ] at all becomes a single part holding the whole text.
                parts = CollectionsKt.listOf(logMessage.toString());
            }
        }

        // The human-readable message is all that follows "[time][tag]"; a message without that
        // prefix is taken whole.
        Object logMessageHuman = parts.size() > 2 ? String.join("]", parts.subList(2, parts.size())) : logMessage;

        eventData.putAll(MapsKt.mapOf(new Pair("Message", logMessageHuman)));

        LogStreamHandler streamHandler = (LogStreamHandler) this.target;

        // Emit right away while listening, otherwise queue the event
        synchronized (streamHandler.pendingEvents) {
            // The listening check and the enqueue both run under the pendingEvents monitor, so
            // other code synchronized on that list cannot change it between them; while listening
            // with no sink set, the event is dropped, not queued.
            if (streamHandler.listening) {
                EventSink eventSink = streamHandler.eventSink;
                if (eventSink != null) {
                    eventSink.success(eventData);
                }
            } else {
                streamHandler.pendingEvents.add(eventData);
            }
        }
    }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Each case casts target to its own type; kinds 0, 1 and 2 check context and intent for null
    // before using them.
    switch (this.kind) {
      case 0:
        UsbController usbController;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();

        usbController = (UsbController) this.target;

        // A permission reply is handled only while a device is pending; a reply that arrives when
        // pendingDevice is null is ignored.
        if (Intrinsics.areEqual(action, usbController.permissionAction)) {
          UsbDevice device = usbController.pendingDevice;
          if (device != null) {
            synchronized (usbController.lock) {
              // The boolean extra named permission is UsbManager's grant flag; a missing extra
              // reads as false and is treated as a denial. Both outcomes clear permissionRequested
              // under the lock, and only a grant goes on to registerDevice.
              if (intent.getBooleanExtra("permission", false)) {
                Logger log = usbController.log;
                StringBuilder sb = new StringBuilder("Permission granted for device: ");
                sb.append(device.getDeviceName());
                log.log(sb.toString(), LogLevel.INFO, "");
                usbController.permissionRequested = false;
                usbController.registerDevice(device);
              } else {
                Logger log = usbController.log;
                StringBuilder sb = new StringBuilder("Permission denied for device: ");
                sb.append(device.getDeviceName());
                log.log(sb.toString(), LogLevel.INFO, "");
                usbController.permissionRequested = false;
              }
            }
          }
        } else if (Intrinsics.areEqual(action, "android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
          // The device extra may be absent, in which case the log line shows null and checkDevice
          // is skipped.
          UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
          Logger attachLog = usbController.log;
          StringBuilder sb = new StringBuilder("USB device attached: ");
          sb.append(device != null ? device.getDeviceName() : null);
          attachLog.log(sb.toString(), LogLevel.INFO, "");
          if (device != null) {
            usbController.checkDevice(device);
          }
        } else if (Intrinsics.areEqual(action, "android.hardware.usb.action.USB_DEVICE_DETACHED")) {
          UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
          Logger detachLog = usbController.log;
          StringBuilder sb = new StringBuilder("USB device detached: ");
          sb.append(device != null ? device.getDeviceName() : null);
          detachLog.log(sb.toString(), LogLevel.INFO, "");
          if (device != null) {
            try {

              // Both lookup tables are rebuilt on every detach; the product id must be a key of
              // the first table and the vendor id the single key of the second before any entry is
              // removed.
              Map printerProducts = MapsKt.mapOf(
                  new Pair(8309, "PJ-722"),
                  new Pair(8310, "PJ-723"),
                  new Pair(8311, "PJ-762"),
                  new Pair(8312, "PJ-763"),
                  new Pair(8313, "PJ-763MFi"),
                  new Pair(8314, "PJ-773"),
                  new Pair(8418, "PJ-822"),
                  new Pair(8419, "PJ-823"),
                  new Pair(8420, "PJ-862"),
                  new Pair(8421, "PJ-863"),
                  new Pair(8422, "PJ-883"),
                  new Pair(8261, "RJ-4030"),
                  new Pair(8262, "RJ-4040"),
                  new Pair(8335, "RJ-4030Ai"),
                  new Pair(8369, "RJ-4230B"),
                  new Pair(8371, "RJ-4230B"),
                  new Pair(8370, "RJ-4250WB"));
              Map knownVendors = MapsKt.mapOf(
                  new Pair(1273, "Brother")
              );

              // Only known printers are tracked: drop the matching device and notify listeners
              if (printerProducts.containsKey(device.getProductId())) {
                if (knownVendors.containsKey(device.getVendorId())) {
                  ArrayList connectedDevices = usbController.devices;
                  // Matching uses localName, the system device path that UsbDeviceInfo copies from
                  // getDeviceName, not the serial number, and the loop stops at the first match.
                  Iterator itr = connectedDevices.iterator();
                  UsbDeviceInfo previouslyConnectedDevice = null;
                  while (itr.hasNext()) {
                    UsbDeviceInfo candidate = (UsbDeviceInfo) itr.next();
                    if (
                        Intrinsics.areEqual(candidate.localName, device.getDeviceName())
                    ) {
                      previouslyConnectedDevice = candidate;
                      break;
                    }
                  }
                  // When nothing matched, previouslyConnectedDevice stays null, and the listener
                  // loop below notifies no one.
                  connectedDevices.remove(previouslyConnectedDevice);

                  Iterator listenerIterator = usbController.listeners.iterator();
                  while (listenerIterator.hasNext()) {
                    PeripheralManager listener = (PeripheralManager) listenerIterator.next();
                    if (previouslyConnectedDevice != null) {
                      // Listeners receive the serial-based deviceIdentifier of the removed entry,
                      // not the device path used to find it.
                      listener.onPeripheralRequest(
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
              // Any exception from the lookup, the removal or a listener call is logged at DEBUG
              // and swallowed; the entry may already be gone by then, and the listeners after a
              // failing one are not notified.
              Logger log = usbController.log;
              String message = "Error while disconnecting previously connected USB device: " + e.getMessage();
              log.log(message, LogLevel.DEBUG, "");
            }
          }
        }
        return;
      case 1:
        this.handleLogIntent(context, intent);
        return;
      case 2:
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        action = intent.getAction();

        // The start and stop action strings are read from the handler itself; any other action
        // does nothing.
        PrinterManager scanningHandler = (PrinterManager) this.target;

        // Start and stop both run BooleanSender on scope, passing true for start and false for
        // stop. Nothing runs while scanningCallback is null.
        if (Intrinsics.areEqual(action, scanningHandler.startScanAction)) {
          if (scanningHandler.scanningCallback != null) {
            CoroutineScope scope = scanningHandler.scope;
            BooleanSender bondedScan = new BooleanSender(
                scanningHandler,
                true,
                null);
            // launch returns at once, so onReceive finishes before BooleanSender runs.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, bondedScan);
            return;
          }
        } else if (Intrinsics.areEqual(action, scanningHandler.stopScanAction)
            && scanningHandler.scanningCallback != null
           ) {
             CoroutineScope scope = scanningHandler.scope;
             BooleanSender bondedScan = new BooleanSender(
                 scanningHandler,
                 false,
                 null);
             BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, bondedScan);
             return;
           }
        return;
      case 3:
        DeviceOrientationListener orientationListener = (DeviceOrientationListener) this.target;

        // When lastOrientation is null, equals returns false, so an event is sent.
        DeviceOrientation deviceOrientation = orientationListener.currentOrientation();
        if (!deviceOrientation.equals(orientationListener.lastOrientation)) {
          DartMessenger messenger = orientationListener.messenger;

          EventType eventType = EventType.ORIENTATION_CHANGED;
          Map<String, Object> eventData = new HashMap<>();
          String orientation = null;
          // Maps the four enum values to the names sent to Dart; any other value throws before
          // anything is posted.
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
              // This throws before lastOrientation is updated, so the next broadcast compares against the older
              // value.
              throw new UnsupportedOperationException(
                  "Could not serialize device orientation: " + deviceOrientation.toString());
          }
          eventData.put("orientation", orientation);
          if (messenger.channel != null) {
            // The event is posted only while messenger.channel is set, but lastOrientation is
            // updated either way.
            EventTask eventTask = new EventTask(messenger, eventType, eventData, 0);
            // The task is posted to messenger.handler, not sent here, so delivery happens on that
            // handler's thread.
            messenger.handler.post(eventTask);
          }
        }
        // Stored after the comparison, so a repeated broadcast with the same orientation sends
        // nothing.
        orientationListener.lastOrientation = deviceOrientation;
        return;
      default:
        // Only this exact action string finishes the activity; any other action leaves it open.
        if ("close action".equals(intent.getAction())) {
          ((WebViewActivity) this.target).finish();
          return;
        }
        return;
    }
  }
}
