/*
 * Checks the printer registry through the print channel. It covers which printers are listed and
 * which one is active, how setActivePrinter changes that choice and announces it on the
 * activePrinter stream, and when a bonded Bluetooth printer is answered as active. It also covers
 * what the attached-printer calls answer before and after a USB printer is attached. Replies are
 * found by their prefix, and their JSON payload is parsed by the reply helper.
 */
package app.devicescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import example.AppState;
import example.DartSideExample;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 3-6: the printer list, the active printer and its choice, the attached printer's name and model. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class PrinterRegistryTest {
    @Before public void reset() throws Exception { AppState.reset(); }

    // Takes the first output line with the prefix and parses the rest as a JSON object. If no line
    // matches, the test fails with the whole output as its message; later lines with the same
    // prefix are never read.
    static JSONObject reply(List<String> out, String prefix) throws Exception {
        String line = out.stream().filter(l -> l.startsWith(prefix)).findFirst().orElseThrow(() -> new AssertionError(out));
        return new JSONObject(line.substring(prefix.length()));
    }

    @Test public void twoPrintersOneActiveAndSwitchingTheActiveOne() throws Exception {
        // The first printer attached becomes the active one. S2 is then chosen, and after that a
        // call with no arguments and a call with an unknown identifier both fail.
        List<String> out = new DartSideExample().play(List.of("usb attach PJ-763 S1", "grant",
                "usb attach RJ-4250WB S2", "grant", "call print getConnectedPrinters", "listen activePrinter",
                "call print setActivePrinter {\"identifier\":\"S2\"}", "call print setActivePrinter",
                "call print setActivePrinter {\"identifier\":\"S9\"}", "call print getActivePrinter"));
        JSONObject printers = reply(out, "reply print.getConnectedPrinters: success ");
        // The list is keyed by identifier, so two printers give two keys.
        assertEquals(out.toString(), 2, printers.length());
        // The active flag comes as the strings "true" and "false", not as JSON booleans.
        assertEquals("true", printers.getJSONObject("S1").getString("isActivePrinter"));
        assertEquals("false", printers.getJSONObject("S2").getString("isActivePrinter"));
        // A USB printer's name is its model and serial joined by an underscore.
        assertEquals("RJ-4250WB_S2", printers.getJSONObject("S2").getString("name"));

        assertTrue(out.toString(), out.contains("reply print.setActivePrinter: success true"));
        assertTrue(out.toString(), out.stream().anyMatch(l -> l.startsWith("reply print.setActivePrinter: error INVALID_ARGUMENT")));
        // Exactly three replies are expected: one success for S2 and one error for each bad call.
        assertEquals(out.toString(), 3, out.stream().filter(l -> l.startsWith("reply print.setActivePrinter: ")).count());
        assertTrue(out.toString(), out.stream().anyMatch(l -> l.startsWith("reply print.setActivePrinter: error ERROR")));
        // The unknown identifier left the active printer as it was.
        assertEquals("S2", reply(out, "reply print.getActivePrinter: success ").getString("identifier"));
        // The first activePrinter event the listener receives already names S2.
        assertEquals("S2", reply(out, "event activePrinter: ").getString("identifier"));
    }

    @Test public void bluetoothActivePrinterIsAnsweredWhilePermitted() throws Exception {
        // Both Bluetooth permissions are granted before the session starts, because the active
        // printer is only answered while they are held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        // The wait gives the bonded device time to be found before the two calls.
        List<String> out = new DartSideExample().play(List.of("bt bond RJ-4250WB_1234 00:11:22:33:44:55", "wait 300",
                "call print getConnectedPrinters", "call print getActivePrinter"));
        JSONObject active = reply(out, "reply print.getActivePrinter: success ");
        // A Bluetooth printer's identifier is its address.
        assertEquals("00:11:22:33:44:55", active.getString("identifier"));
        assertEquals("BLUETOOTH", active.getString("connectionType"));
    }

    @Test public void attachedPrinterNameAndModelOrNotFound() throws Exception {
        // Three calls come before any printer is attached and two come after, so each call's reply
        // is seen both ways.
        List<String> out = new DartSideExample().play(List.of("call print getAttachedPrinterName",
                "call print getAttachedPrinterModel", "call print getActivePrinter", "usb attach PJ-763 S1", "grant",
                "call print getAttachedPrinterName", "call print getAttachedPrinterModel"));
        // While nothing is attached, each of the three calls answers Printer Not Found.
        for (String method : List.of("getAttachedPrinterName", "getAttachedPrinterModel", "getActivePrinter")) {
            assertTrue(out.toString(), out.stream().anyMatch(l -> l.startsWith("reply print." + method + ": error Printer Not Found")));
        }
        assertTrue(out.toString(), out.contains("reply print.getAttachedPrinterName: success PJ-763_S1"));
        // The model comes back with an underscore where the name has a hyphen.
        assertTrue(out.toString(), out.contains("reply print.getAttachedPrinterModel: success PJ_763"));
    }
}
