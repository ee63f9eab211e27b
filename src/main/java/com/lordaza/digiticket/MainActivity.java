package com.lordaza.digiticket;

import channels.StorageCipher;

import app.devicescan.DeviceManager;
import app.devicescan.LogStreamHandler;
import app.devicescan.PrinterManager;
import app.devicescan.PrinterPluginHolder;
import app.devicescan.SvgConverter;

import app.pigeon.ResultUtils;

import logging.Logger;

import activity.BaseActivity;

import adapters.PrinterAdapterHolder;

import runtime.Intrinsics;

import android.content.Intent;

import printer.errors.LogLevel;

import core.CoroutineResult;

/**
 * The channel name strings below must match the ones used on the other end of each channel
 * exactly, or calls will not connect.
 */
public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_CODE;

    public DeviceManager deviceManager;

    public PrinterManager printService;

    public LogStreamHandler nativeLoggerService;

    public PrinterPluginHolder sharedDataService;

    public SvgConverter imageService;

    public final Logger logger;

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
        this.logger = new Logger(this, "com.lordaza.digiticket", "MainActivity");
    }

    /**
     * Forwards text shared with ACTION_SEND to the "onSharedIntent" channel method.
     * sharedDataService must be set before any new intent arrives. It is checked first, so even
     * unrelated intents throw if it is missing.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        PrinterPluginHolder printerPluginHolder = this.sharedDataService;
        if (printerPluginHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedDataService");
            throw null;
        } else if (intent.getType() != null) {
            String action = intent.getAction();
            // The hashCode comparison is only a quick precheck, and equals decides.
            if (action != null && action.hashCode() == -1173264947 && action.equals("android.intent.action.SEND")) {
                String stringExtra = intent.getStringExtra("android.intent.extra.TEXT");
                // Missing or empty shared text is dropped without calling the channel.
                if (stringExtra != null && stringExtra.length() != 0) {
                    StorageCipher storageCipher = printerPluginHolder.channel;
                    if (storageCipher != null) {
                        storageCipher.invokeMethod("onSharedIntent", stringExtra, null);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedDataChannel");
                        throw null;
                    }
                }
            }
        }
    }

    /**
     * Routes a permission result by request code to the matching DeviceManager slot and resumes
     * its pending continuation, with true on grant or a failure on denial. Unmatched request codes
     * are ignored. If no continuation is pending, the outcome is only logged.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DeviceManager manager = this.deviceManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deviceManager");
            throw null;
        }
        // The slots are tested in order, so if two slots held the same code only the first branch
        // would run.
        int slotOne = manager.slotOne;
        Logger managerLogger = manager.logger;
        if (requestCode == slotOne) {
            // Only the first result is read, and 0 is PackageManager.PERMISSION_GRANTED. An empty
            // array, as delivered when the request is interrupted, counts as a denial.
            if (grantResults.length == 0 || grantResults[0] != 0) {
                managerLogger.log("Bluetooth permission denied", LogLevel.INFO, "onRequestPermissionsResult");
                PrinterAdapterHolder continuation = manager.continuation;
                if (continuation != null) {
                    continuation.resume(new CoroutineResult(ResultUtils.fromException(new RuntimeException("Bluetooth permission denied"))));
                    return;
                }
                return;
            }
            managerLogger.log("Bluetooth permission granted", LogLevel.INFO, "onRequestPermissionsResult");
            PrinterAdapterHolder continuation = manager.continuation;
            if (continuation != null) {
                continuation.resume(new CoroutineResult(true));
            }
        } else if (requestCode == manager.slotTwo) {
            if (grantResults.length == 0 || grantResults[0] != 0) {
                managerLogger.log("Bluetooth Connect permission denied", LogLevel.INFO, "onRequestPermissionsResult");
                PrinterAdapterHolder continuation = manager.continuation;
                if (continuation != null) {
                    continuation.resume(new CoroutineResult(ResultUtils.fromException(new RuntimeException("Bluetooth permission denied"))));
                    return;
                }
                return;
            }
            managerLogger.log("Bluetooth Connect permission granted", LogLevel.INFO, "onRequestPermissionsResult");
            PrinterAdapterHolder continuation = manager.continuation;
            if (continuation != null) {
                continuation.resume(new CoroutineResult(true));
            }
        } else if (requestCode == manager.slotThree) {
            if (grantResults.length == 0 || grantResults[0] != 0) {
                managerLogger.log("Bluetooth Scan permission denied", LogLevel.INFO, "onRequestPermissionsResult");
                PrinterAdapterHolder continuation = manager.continuation;
                if (continuation != null) {
                    continuation.resume(new CoroutineResult(ResultUtils.fromException(new RuntimeException("Bluetooth scan permission denied"))));
                    return;
                }
                return;
            }
            managerLogger.log("Bluetooth Scan permission granted", LogLevel.INFO, "onRequestPermissionsResult");
            PrinterAdapterHolder continuation = manager.continuation;
            if (continuation != null) {
                continuation.resume(new CoroutineResult(true));
            }
        } else if (requestCode == manager.slotFour) {
            if (grantResults.length == 0 || grantResults[0] != 0) {
                managerLogger.log("Location permission denied", LogLevel.INFO, "onRequestPermissionsResult");
                PrinterAdapterHolder continuation = manager.continuation;
                if (continuation != null) {
                    continuation.resume(new CoroutineResult(ResultUtils.fromException(new RuntimeException("Bluetooth scan permission denied"))));
                    return;
                }
                return;
            }
            managerLogger.log("Location permission granted", LogLevel.INFO, "onRequestPermissionsResult");
            PrinterAdapterHolder continuation = manager.continuation;
            if (continuation != null) {
                continuation.resume(new CoroutineResult(true));
            }
        }
    }
}
