/*
 * Hosts the Flutter UI and connects native printing, device, image, logging and share services to
 * it through named platform channels. onCreate builds the five services before calling
 * super.onCreate, which reaches configureFlutterEngine, where each service is bound to a channel
 * on the engine's messenger. Text shared into the app arrives in onNewIntent and is pushed to Dart
 * on the shared channel. Permission results are passed to routePermissionResult, which resumes the
 * device manager's waiting coroutine with success or failure.
 */
package com.lordaza.digiticket;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import app.channel.CallbackDispatcher;

import app.devicescan.DeviceManager;
import app.devicescan.LogStreamHandler;
import app.devicescan.PrinterManager;
import app.devicescan.PrinterPluginHolder;
import app.devicescan.SvgConverter;

import app.pigeon.ResultUtils;

import app.logging.Logger;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import printer.errors.LogLevel;

import core.CoroutineResult;

public final class MainActivity extends FlutterActivity {
    public static final int DEFAULT_CODE;

    /**
     * The five service fields stay null until onCreate assigns them; configureFlutterEngine,
     * onNewIntent and onRequestPermissionsResult all read them afterwards.
     */
    public DeviceManager deviceManager;

    public PrinterManager printService;

    public LogStreamHandler nativeLoggerService;

    public PrinterPluginHolder sharedDataService;

    public SvgConverter imageService;

    public final Logger logger;

    /**
     * Platform channels are matched by name, so each of these strings must equal the name the Dart
     * side opens.
     */
    public final String printChannelName = "lordaza.digiticket/print";

    public final String deviceChannelName = "lordaza.digiticket/device";

    public final String nativeLoggerChannelName = "lordaza.digiticket/native_logger";

    public final String sharedChannelName = "lordaza.digiticket/shared";

    public final String activePrinterChannelName = "lordaza.digiticket/activePrinter";

    public final String printerListChannelName = "lordaza.digiticket/printerList";

    public final String scanningChannelName = "lordaza.digiticket/scanningConnectedPrinters";

    public final String imageChannelName = "lordaza.digiticket/image";

    static {
        DEFAULT_CODE = 0;
    }

    public MainActivity() {
        // Built in the constructor from this activity and two strings, so it exists before any
        // lifecycle method runs.
        this.logger = new Logger(this, "com.lordaza.digiticket", "MainActivity");
    }

    /**
     * Registers the eight channels; the services they hand calls to are set by onCreate.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // A null engine is rejected here with an exception before anything is registered.
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        // The DartExecutor is the BinaryMessenger that all eight channels below share.
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        // Calls arriving on the print, device and image channels each go to a CallbackDispatcher
        // holding the matching service; the leading numbers differ per channel and are passed as
        // they stand.
        new MethodChannel(messenger, this.printChannelName).setMethodCallHandler(new CallbackDispatcher(4, this.printService));
        new MethodChannel(messenger, this.deviceChannelName).setMethodCallHandler(new CallbackDispatcher(2, this.deviceManager));
        new MethodChannel(messenger, this.imageChannelName).setMethodCallHandler(new CallbackDispatcher(3, this.imageService));
        // Dart listeners on the logger channel are served by the log stream service as its stream
        // handler.
        new EventChannel(messenger, this.nativeLoggerChannelName).setStreamHandler(this.nativeLoggerService);
        // Only stored, with no handler set, because this side sends on it from onNewIntent rather
        // than receiving.
        this.sharedDataService.channel = new MethodChannel(messenger, this.sharedChannelName);
        // The print service opens its three further channels itself on the same messenger.
        this.printService.registerChannel(messenger, this.activePrinterChannelName);
        this.printService.registerChannel(messenger, this.printerListChannelName);
        this.printService.registerChannel(messenger, this.scanningChannelName);
    }

    /**
     * The services are made before super.onCreate, which hands the engine to configureFlutterEngine.
     * The print service keeps this activity as its context, as the permission requests need one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The log stream comes first, so that it buffers the lines the other services log.
        this.nativeLoggerService = new LogStreamHandler(getApplicationContext());
        this.printService = PrinterManager.factory.getPrinterManager(this);
        this.deviceManager = DeviceManager.getInstance(this);
        this.imageService = SvgConverter.factory.getSvgConverter(this);
        this.sharedDataService = PrinterPluginHolder.factory.getHolder(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Shared text is relayed only when the intent has a MIME type, its action is SEND and its
        // text extra is non-empty; every other intent stops after super.
        PrinterPluginHolder printerPluginHolder = this.sharedDataService;
        if (printerPluginHolder == null) {
            // Raises UninitializedPropertyAccessException naming the field when onCreate has not
            // set it.
            Intrinsics.throwUninitializedPropertyAccessException("sharedDataService");
            throw null;
        } else if (intent.getType() != null) {
            String action = intent.getAction();
            // The hash comparison is a quick filter; equals then confirms the exact action string.
            if (action != null && action.hashCode() == -1173264947 && action.equals("android.intent.action.SEND")) {
                String stringExtra = intent.getStringExtra("android.intent.extra.TEXT");
                if (stringExtra != null && stringExtra.length() != 0) {
                    MethodChannel channel = printerPluginHolder.channel;
                    if (channel != null) {
                        // Example: sharing "Hello" calls onSharedIntent on the Dart side with
                        // "Hello"; the null callback means no reply is awaited.
                        channel.invokeMethod("onSharedIntent", stringExtra, null);
                    } else {
                        // Reached when configureFlutterEngine has not yet stored the shared
                        // channel in the holder.
                        Intrinsics.throwUninitializedPropertyAccessException("sharedDataChannel");
                        throw null;
                    }
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // super still receives every result, so the result is not consumed here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DeviceManager manager = this.deviceManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deviceManager");
            throw null;
        }
        routePermissionResult(manager, requestCode, grantResults);
    }

    /**
     * The routing of onRequestPermissionsResult, also reached through
     * DeviceManager.onRequestPermissionsResult.
     */
    public static void routePermissionResult(DeviceManager manager, int requestCode, int[] grantResults) {
        Logger managerLogger = manager.logger;
        // The four request codes are compared in the order bluetooth, connect, scan, location, and
        // the first match wins; a code matching none of them does nothing at all.
        if (requestCode == manager.bluetoothRequestCode) {
            // Only the first result is read. An empty array, as delivered when the request is
            // interrupted, counts as a denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                managerLogger.log("Bluetooth permission denied", LogLevel.INFO, "onRequestPermissionsResult");
                // With no pending continuation the denial is only logged.
                CancellableContinuation continuation = manager.pendingContinuation;
                if (continuation != null) {
                    // The coroutine suspended on the request resumes with a failure result, so the
                    // RuntimeException surfaces in that coroutine, not here.
                    continuation.resumeWith(CoroutineResult.box(ResultUtils.fromException(new RuntimeException("Bluetooth permission denied"))));
                    return;
                }
                return;
            }
            managerLogger.log("Bluetooth permission granted", LogLevel.INFO, "onRequestPermissionsResult");
            CancellableContinuation continuation = manager.pendingContinuation;
            if (continuation != null) {
                // Example: grantResults {0}, which is PERMISSION_GRANTED, resumes it with true;
                // {-1} takes the denial path above.
                continuation.resumeWith(CoroutineResult.box(true));
            }
        } else if (requestCode == manager.connectRequestCode) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                managerLogger.log("Bluetooth Connect permission denied", LogLevel.INFO, "onRequestPermissionsResult");
                CancellableContinuation continuation = manager.pendingContinuation;
                if (continuation != null) {
                    continuation.resumeWith(CoroutineResult.box(ResultUtils.fromException(new RuntimeException("Bluetooth permission denied"))));
                    return;
                }
                return;
            }
            managerLogger.log("Bluetooth Connect permission granted", LogLevel.INFO, "onRequestPermissionsResult");
            CancellableContinuation continuation = manager.pendingContinuation;
            if (continuation != null) {
                continuation.resumeWith(CoroutineResult.box(true));
            }
        } else if (requestCode == manager.scanRequestCode) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                managerLogger.log("Bluetooth Scan permission denied", LogLevel.INFO, "onRequestPermissionsResult");
                CancellableContinuation continuation = manager.pendingContinuation;
                if (continuation != null) {
                    continuation.resumeWith(CoroutineResult.box(ResultUtils.fromException(new RuntimeException("Bluetooth scan permission denied"))));
                    return;
                }
                return;
            }
            managerLogger.log("Bluetooth Scan permission granted", LogLevel.INFO, "onRequestPermissionsResult");
            CancellableContinuation continuation = manager.pendingContinuation;
            if (continuation != null) {
                continuation.resumeWith(CoroutineResult.box(true));
            }
        } else if (requestCode == manager.locationRequestCode) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                managerLogger.log("Location permission denied", LogLevel.INFO, "onRequestPermissionsResult");
                CancellableContinuation continuation = manager.pendingContinuation;
                if (continuation != null) {
                    continuation.resumeWith(CoroutineResult.box(ResultUtils.fromException(new RuntimeException("Bluetooth scan permission denied"))));
                    return;
                }
                return;
            }
            managerLogger.log("Location permission granted", LogLevel.INFO, "onRequestPermissionsResult");
            CancellableContinuation continuation = manager.pendingContinuation;
            if (continuation != null) {
                continuation.resumeWith(CoroutineResult.box(true));
            }
        }
    }
}
