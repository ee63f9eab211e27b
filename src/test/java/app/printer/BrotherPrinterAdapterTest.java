/*
 * Checks which PrintResult BrotherPrinterAdapter.print gives for each way a print can go, using
 * Bluetooth and USB devices set up through Robolectric shadows. The outcome helper reduces a
 * result to its status and, when there is one, the exception class and errorType, so each case is
 * a single string to compare. The first test covers failures caused by the file, the PDF, the
 * paper settings and the model. The second covers channel failures, which lead to RETRY,
 * SUSPENDABLE or FAIL. Some adapters are used for several prints in a row, so what one print
 * leaves behind affects the next.
 */
package app.printer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import app.bluetooth.BluetoothDeviceInfo;
import app.pigeon.TemplateJsonParser;
import app.print.job.PrintResult;
import app.print.job.DtPrintSettings;
import app.usb.UsbDeviceInfo;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import printer.errors.ConnectionException;
import printer.errors.PrinterException;

/** BrotherPrinterAdapter.print: driver PrintError and OpenChannelError codes become which outcome and error. */
@RunWith(RobolectricTestRunner.class)
public class BrotherPrinterAdapterTest {
    /**
     * A4 cut-sheet template, used as the good paper for the PJ and as the wrong paper for the RJ.
     */
    static final String PJ = "{\"templateName\":\"pj\",\"templateVersion\":\"1\",\"modelName\":\"PJ_763\",\"paperWidth\":210,"
            + "\"paperLength\":297,\"paperSizeUnit\":\"MM\",\"paperSize\":\"A4\",\"paperType\":\"CUT_SHEET\",\"feedMode\":\"FixedPage\"}";
    /**
     * Continuous custom roll with margins on all sides, the paper the RJ accepts.
     */
    static final String RJ = "{\"templateName\":\"rj\",\"templateVersion\":\"1\",\"modelName\":\"RJ_4250WB\",\"paperWidth\":102,"
            + "\"paperLength\":0,\"paperSizeUnit\":\"MM\",\"paperSize\":\"CUSTOM\",\"paperType\":\"CONTINUOUS\",\"feedMode\":\"NoFeed\","
            + "\"marginTop\":1,\"marginLeft\":2,\"marginBottom\":3,\"marginRight\":4}";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter radio = BluetoothAdapter.getDefaultAdapter();

    /**
     * Builds an adapter for a named device at the address. setBondedDevices replaces the set, so
     * each call leaves either just this device bonded or nothing bonded.
     */
    private BrotherPrinterAdapter bluetooth(String name, String address, boolean bond) {
        BluetoothDevice device = radio.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.IMAGING));
        shadowOf(radio).setEnabled(true);
        shadowOf(radio).setBondedDevices(bond ? Set.of(device) : Set.of());
        return new BrotherPrinterAdapter(new PrinterConnection(new BluetoothDeviceInfo(device, radio), radio, context), context);
    }

    /**
     * Reads errorType from either exception class; any other exception shows its class name
     * followed by null, and no exception gives the bare status.
     */
    private static String outcome(PrintResult result) {
        Object error = result.printerException;
        Object type = error instanceof ConnectionException ? ((ConnectionException) error).errorType
                : error instanceof PrinterException ? ((PrinterException) error).errorType : null;
        return result.status + (error == null ? "" : " " + error.getClass().getSimpleName() + "." + type);
    }

    /**
     * A null text leaves the file unwritten, which gives a URL to a file that does not exist.
     */
    private URL file(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        if (text != null) {
            Files.writeString(f.toPath(), text);
        }
        return f.toURI().toURL();
    }

    @Test public void driverErrorsBecomePrinterExceptions() throws Exception {
        DtPrintSettings paper = TemplateJsonParser.parseTemplate(PJ);
        URL pdf = file("a.pdf", "%PDF-1.4");
        BrotherPrinterAdapter pj = bluetooth("PJ-763", "00:11:22:33:44:01", true);
        // A bonded printer with a valid PDF and matching paper prints.
        assertEquals("SUCCESS", outcome(pj.print(pdf, paper)));
        // A missing file fails as FilePathError.
        assertEquals("FAIL PrinterException.FilePathError", outcome(pj.print(file("none.pdf", null), paper)));
        // A file that is not a PDF fails as BadPDF.
        assertEquals("FAIL PrinterException.BadPDF", outcome(pj.print(file("a.txt", "hello"), paper)));
        // an A4 template cannot be an RJ's custom paper, and the failed job lets go of the printer's link;
        // a name no pattern knows leaves the model unset
        BrotherPrinterAdapter rj = bluetooth("RJ-4250WB", "00:11:22:33:44:02", true);
        assertEquals("FAIL PrinterException.InvalidPrintSettings", outcome(rj.print(pdf, paper)));
        assertEquals("SUCCESS", outcome(rj.print(pdf, TemplateJsonParser.parseTemplate(RJ))));
        assertEquals("FAIL PrinterException.PrinterModelError",
                outcome(bluetooth("QL-820NWB", "00:11:22:33:44:03", true).print(pdf, paper)));
    }

    @Test public void channelErrorsDecideRetrySuspendOrFail() throws Exception {
        DtPrintSettings paper = TemplateJsonParser.parseTemplate(PJ);
        URL pdf = file("a.pdf", "%PDF-1.4");
        // Not bonded, so opening the channel fails.
        BrotherPrinterAdapter gone = bluetooth("PJ-763", "00:11:22:33:44:04", false);
        // The first channel failure comes back as RETRY.
        assertEquals("RETRY ConnectionException.OpenStreamError", outcome(gone.print(pdf, paper)));
        // the failed probe marked the printer disabled
        assertEquals("SUSPENDABLE ConnectionException.NoPrinter", outcome(gone.print(pdf, paper)));
        // Built from the same device but without an adapter or manager, so there is no channel to
        // open at all, and the print is suspended rather than failed.
        BrotherPrinterAdapter noChannel = new BrotherPrinterAdapter(new PrinterConnection(gone.printer.device, context), context);
        assertEquals("SUSPENDABLE ConnectionException.ChannelUnavailable", outcome(noChannel.print(pdf, paper)));

        // A USB device with serial S1 and no configurations is set up next.
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/100", 1273, 8312, 0, 0, 0, "Brother", "PJ-763", "1.0",
                new UsbConfiguration[0], "S1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override public String getSerial(String packageName) { return "S1"; }
                });
        // The false flag adds the device without USB permission.
        shadowOf(usb).addOrUpdateUsbDevice(device, false);
        BrotherPrinterAdapter denied = new BrotherPrinterAdapter(
                new PrinterConnection(new UsbDeviceInfo(device, usb), usb, context), context);
        // Without USB permission the print fails outright as IllegalOperation; it is neither
        // retried nor suspended.
        assertEquals("FAIL PrinterException.IllegalOperation", outcome(denied.print(pdf, paper)));
    }
}
