/*
 * Starts the activity under Robolectric, attaches a USB printer that already has permission, and
 * then talks to the app as Dart would, over its method channels. It waits for the app to report
 * the attached printer, prints a small PDF with an A4 cut-sheet template, reads the device
 * identifier from the shadowed DRM id, and checks that a print call without a PDF path fails. The
 * call helper pumps the main looper until the reply arrives and marks replies made on another
 * thread, so each exact match also proves the reply came on the main thread.
 */
package com.example.digiticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import example.AppState;
import example.DartSideExample;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import shadows.ShadowMediaDrm;

/** Issue 10: the Kotlin activity starts and its print and device channels answer with a USB PJ-763 attached. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class MainActivityTest {
    // Holds the PDF and the paper template; JUnit deletes the folder after the test.
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    // Dart's end of the engine's messenger; the test sets it before call is used.
    private BinaryMessenger dart;

    // Clears the app's static singletons so printer or permission state from an earlier test does
    // not carry over.
    @Before public void reset() throws Exception { AppState.reset(); }

    @Test public void kotlinActivityPrintsAndAnswers() throws Exception {
        // These twelve bytes, 1 to 12, are later expected back from deviceUniqueIdentifier as
        // their decimal values run together, 123456789101112.
        ShadowMediaDrm.setDeviceUniqueId(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor().dartSide();
        Context context = RuntimeEnvironment.getApplication();
        // Vendor and product ids match the PJ-763 entry used by DartSideExample; the app is
        // expected to name the printer from product name and serial as PJ-763_K1.
        UsbDevice printer = new UsbDevice.Builder("/dev/bus/usb/001/100", 1273, 8312, 0, 0, 0, "Brother", "PJ-763",
                "1.0", new UsbConfiguration[0], "K1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override public String getSerial(String packageName) { return "K1"; }
                });
        // true gives the app USB permission at once, so no permission dialog has to be answered.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, true);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, printer));
        // The printer is registered in the background: wait until the app names it.
        String name = call("print", "getAttachedPrinterName", null);
        // Polls for up to 30 s, 100 ms apart; the loop only waits, so a timeout shows up as the
        // assertion below failing.
        for (long end = System.currentTimeMillis() + 30000; !"success PJ-763_K1".equals(name) && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            name = call("print", "getAttachedPrinterName", null);
        }
        File pdf = folder.newFile("label.pdf");
        // Only a header and an end marker; the print call is still expected to succeed with this
        // file.
        Files.writeString(pdf.toPath(), "%PDF-1.4\n%%EOF\n");
        File paper = folder.newFile("paper.json");
        Files.writeString(paper.toPath(), "{\"templateName\":\"t\",\"templateVersion\":\"1\",\"modelName\":\"PJ_763\","
                + "\"paperWidth\":210,\"paperLength\":297,\"paperSizeUnit\":\"MM\",\"paperSize\":\"A4\","
                + "\"paperType\":\"CUT_SHEET\",\"feedMode\":\"FixedPage\"}");

        assertEquals("success PJ-763_K1", name);
        // Both files are passed by path; the paper file is the A4 template written above.
        assertEquals("success true", call("print", "printPDF", Map.of("path", pdf.getPath(), "paperFilepath", paper.getPath())));
        assertEquals("success 123456789101112", call("device", "deviceUniqueIdentifier", null));
        // Map.of rejects null values, so the missing path is sent by leaving the key out.
        String noPath = call("print", "printPDF", Map.of("paperFilepath", paper.getPath()));
        assertTrue(noPath, noPath.startsWith("error FATAL ERROR"));
    }

    /** Sends the call as Dart does and runs the main looper until it is answered. */
    private String call(String channel, String method, Object arguments) throws InterruptedException {
        // Set by whichever thread answers; null means no reply yet.
        AtomicReference<String> answer = new AtomicReference<>();
        // The channel name is the app's prefix plus the short name, e.g. print →
        // lordaza.digiticket/print.
        new MethodChannel(dart, "lordaza.digiticket/" + channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            // offMain adds a marker when the reply runs off the main thread, so an expected
            // "success ..." string fails if the answer came from a background thread.
            @Override public void success(Object result) { answer.set(DartSideExample.offMain() + "success " + result); }
            @Override public void error(String code, String message, Object details) { answer.set(DartSideExample.offMain() + "error " + code + " " + message); }
            @Override public void notImplemented() { answer.set("notImplemented"); }
        });
        // Up to 3000 rounds of idling the main looper and sleeping 10 ms, about 30 s; with no
        // answer, null is returned and the caller's assertion fails.
        for (int i = 0; i < 3000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }
}
