/*
 * Exposes native printing and a device identifier to Flutter code over two method channels,
 * registered when the engine is configured. Print-channel calls run the PrintManager work in an IO
 * coroutine and send the reply on the main thread, while the device channel answers at once on the
 * calling thread. Each operation returns a Kotlin Result: its success value becomes the channel
 * reply, and its failure becomes an error reply with a fixed code. The handlers read printManager
 * only when a call arrives, so onCreate must have assigned it by then.
 */
package com.example.digiticket

import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import printer.PrintManager
import app.devicescan.DeviceManager

class MainActivity : FlutterActivity() {

    /**
     * Both names must match, character for character, the channel names the Dart side opens, or
     * its calls find no handler.
     */
    private val printChannelName: String = "lordaza.digiticket/print";
    private val deviceChannelName: String = "lordaza.digiticket/device";

    /**
     * One instance, created in onCreate, serves every print-channel call.
     */
    private lateinit var printManager: PrintManager;

    private suspend fun getAttachedPrinterName() = printManager.getAttachedPrinterName();
    private suspend fun printPDF(path: String) = printManager.printPDF(path);
    /**
     * The DeviceManager is looked up through getInstance on each call instead of being kept in a
     * field.
     */
    private fun getDeviceIdentifier() = DeviceManager.getInstance(this).getDeviceUniqueId()

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        MethodChannel(
            flutterEngine.dartExecutor, printChannelName).setMethodCallHandler { call, result ->
                if (call.method == "printPDF" ) {
                    val path = call.argument<String>("path");
                    val paperFilepath = call.argument<String>("paperFilepath");

                    // Only a non-null, non-empty paper path is passed on. Otherwise setPaperFile
                    // is not called for this request.
                    if (paperFilepath != null && paperFilepath != "") {
                        printManager.setPaperFile(paperFilepath)
                    }

                    // The reply is sent on the main thread, as Flutter requires; the print runs on IO.
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            // A failed Result is reported under "Print Failed". An exception
                            // thrown out of this block instead lands in the catch below and is
                            // reported as "FATAL ERROR".
                            val res = withContext(Dispatchers.IO) { printPDF(path!!) };
                            if (res.isSuccess) {
                                result.success(true);
                            } else {
                                val exception = res.exceptionOrNull();
                                result.error("Print Failed", exception?.message, exception?.stackTrace.toString());
                            }

                        } catch (e: Exception) {
                            result.error("FATAL ERROR", e.message, e.stackTrace.toString());
                        }
                    };
                }
                // This is a separate if, not an else-if. Because call.method can equal at most one
                // of the two names, at most one branch runs.
                if (call.method == "getAttachedPrinterName" ) {
                    GlobalScope.launch(Dispatchers.Main) {
                        try {
                            val res = withContext(Dispatchers.IO) { getAttachedPrinterName() }
                            if (res.isSuccess) {
                                result.success(res.getOrNull());
                            } else {
                                val exception = res.exceptionOrNull();
                                result.error("Failed to get printer name", exception?.message, exception?.stackTrace.toString());
                            }

                        } catch (e: Exception) {
                            result.error("FATAL ERROR", e.message, e.stackTrace.toString());
                        }
                    };
                }
        }

        MethodChannel(
            flutterEngine.dartExecutor, deviceChannelName).setMethodCallHandler { call, result ->

                if (call.method == "deviceUniqueIdentifier" ) {
                    // No coroutine is used here, so getDeviceIdentifier runs on the thread that
                    // delivers the call, and the reply is sent directly from that thread.
                    try {
                        val res = getDeviceIdentifier();
                        if (res.isSuccess) {
                            result.success(res.getOrNull());
                        } else {
                            val exception = res.exceptionOrNull();
                            result.error("Failed to get device identifier", exception?.message, exception?.stackTrace.toString());
                        }
                    } catch (e: Exception) {
                        result.error("FATAL ERROR", e.message, e.stackTrace.toString());
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        printManager = PrintManager(this);
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result is forwarded to DeviceManager, whatever its requestCode,
        // after the default handling.
        DeviceManager.getInstance(this).onRequestPermissionsResult(requestCode, grantResults)
    }
}
