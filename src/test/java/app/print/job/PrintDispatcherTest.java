/*
 * Runs three print jobs through one PrintDispatcher, for Bluetooth printers that exist only in
 * Robolectric's shadows, and waits until each job has answered. One printer is not bonded, so its
 * channel fails; one prints; and one job points at a PDF that does not exist. The answers must
 * come in the order the jobs were added. Only the job whose failures are RETRY or SUSPENDABLE is
 * run again, and never beyond three attempts in all.
 */
package app.print.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import app.bluetooth.BluetoothDeviceInfo;
import app.devicescan.PrintResultCallback;
import app.pigeon.TemplateJsonParser;
import app.printer.BrotherPrinterAdapter;
import app.printer.PrinterConnection;
import io.flutter.plugin.common.MethodChannel;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The print queue: one job at a time in FIFO order; RETRY and SUSPENDABLE re-run a job up to 3 attempts. */
@RunWith(RobolectricTestRunner.class)
public class PrintDispatcherTest {
    static final String PJ = "{\"templateName\":\"pj\",\"templateVersion\":\"1\",\"modelName\":\"PJ_763\",\"paperWidth\":210,"
            + "\"paperLength\":297,\"paperSizeUnit\":\"MM\",\"paperSize\":\"A4\",\"paperType\":\"CUT_SHEET\",\"feedMode\":\"FixedPage\"}";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The one default adapter is shared by every job, so each call to job sets its whole bonded
     * set again.
     */
    private final BluetoothAdapter radio = BluetoothAdapter.getDefaultAdapter();
    /**
     * Grows across calls to job because setBondedDevices replaces the set each time; without it,
     * only the last device bonded would stay bonded.
     */
    private final Set<BluetoothDevice> bonded = new HashSet<>();
    /**
     * Synchronized because answers may be added while the test thread polls the size.
     */
    private final List<String> answers = Collections.synchronizedList(new ArrayList<>());

    /** A job for a PJ-763 on Bluetooth; an unbonded printer's channel does not open. */
    private PrintJob job(String label, String address, boolean bond, File pdf) throws Exception {
        BluetoothDevice device = radio.getRemoteDevice(address);
        shadowOf(device).setName("PJ-763");
        shadowOf(device).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.IMAGING));
        if (bond) {
            bonded.add(device);
        }
        shadowOf(radio).setEnabled(true);
        shadowOf(radio).setBondedDevices(bonded);
        BrotherPrinterAdapter printer = new BrotherPrinterAdapter(
                new PrinterConnection(new BluetoothDeviceInfo(device, radio), radio, context), context);
        // Records each answer as the label followed by the value or error code, so the order and
        // codes of all jobs can be compared in one list.
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override public void success(Object value) { answers.add(label + " " + value); }
            @Override public void error(String code, String message, Object details) { answers.add(label + " " + code); }
            @Override public void notImplemented() { }
        };
        // Every job uses the same A4 template and has its own callback.
        return new PrintJob(pdf.toURI().toURL(), printer, TemplateJsonParser.parseTemplate(PJ), new PrintResultCallback(result, 0));
    }

    @Test public void jobsEndInTurnAndOnlyRetryOrSuspendRunAgainUpToThreeAttempts() throws Exception {
        File pdf = tmp.newFile("a.pdf");
        Files.writeString(pdf.toPath(), "%PDF-1.4");
        // channel fails: RETRY (OpenStreamError); the probe then marks the printer gone: SUSPENDABLE (NoPrinter)
        PrintJob lost = job("lost", "00:11:22:33:44:01", false, pdf);
        PrintJob printed = job("printed", "00:11:22:33:44:02", true, pdf);
        PrintJob missing = job("missing", "00:11:22:33:44:03", true, new File(tmp.getRoot(), "none.pdf")); // FAIL
        PrintDispatcher dispatcher = new PrintDispatcher(context);
        // The jobs are added in this order, which is also the order the answers must take, even
        // though the first job is tried three times.
        dispatcher.addJob(lost);
        dispatcher.addJob(printed);
        dispatcher.addJob(missing);
        // Polls every 10 ms for up to ten seconds and stops as soon as three answers are in; a job
        // that never answers shows as a short list in the assertion.
        for (int i = 0; i < 1000 && answers.size() < 3; i++) {
            Thread.sleep(10);
        }
        // lost ends with 205 after its retries, and missing ends with 313 on its first and only
        // attempt.
        assertEquals(List.of("lost 205", "printed true", "missing 313"), answers);
        // lost reaches the cap of three attempts, and a success or a FAIL is never run again.
        assertEquals(List.of(3, 1, 1), List.of(lost.getAttempts(), printed.getAttempts(), missing.getAttempts()));
    }
}
