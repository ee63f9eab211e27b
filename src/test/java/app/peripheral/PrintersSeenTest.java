/*
 * Follows printers into and out of the connected list. A USB printer is listed once its permission
 * is granted and is gone once it is detached. A device from another vendor never gets a permission
 * request, and a denied one is never listed. A bonded Bluetooth printer is listed once the radio
 * comes on and dropped when it goes off, and an empty list replies {}.
 */
package app.peripheral;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.AppState;
import example.DartSideExample;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 2: Brother printers enter the pool over USB and Bluetooth and leave it again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class PrintersSeenTest {
    private static final String LIST = "call print getConnectedPrinters";

    @Before public void reset() throws Exception { AppState.reset(); }

    // Gives the nth getConnectedPrinters reply, counting from zero, or "none" when there are
    // fewer; with "none" the checks fail and print it as their message.
    private static String listed(List<String> out, int nth) {
        return out.stream().filter(l -> l.startsWith("reply print.getConnectedPrinters:")).skip(nth).findFirst().orElse("none");
    }

    @Test public void usbPrinterAskedGrantedListedAndGoneOnDetach() throws Exception {
        // The first listing follows the grant and the second follows the detach.
        List<String> out = new DartSideExample().play(List.of("usb attach PJ-763 S1", "grant", LIST, "usb detach S1", LIST));
        assertTrue(out.toString(), out.contains("usb permission PJ-763 granted"));
        assertTrue(listed(out, 0), listed(out, 0).contains("\"S1\":{\"identifier\":\"S1\""));
        assertTrue(listed(out, 0), listed(out, 0).contains("\"name\":\"PJ-763_S1\""));
        // Once S1 is detached, the list is an empty map.
        assertTrue(listed(out, 1), listed(out, 1).endsWith("success {}"));
    }

    @Test public void otherVendorIgnoredAndDeniedPermissionNotListed() throws Exception {
        // Only the second device gets a permission request, and that request is denied.
        List<String> out = new DartSideExample().play(List.of("usb attach 1234:8312 S2", "usb attach PJ-763 S3", "deny", LIST));
        assertFalse(out.toString(), out.stream().anyMatch(l -> l.startsWith("usb permission 1234:8312")));
        assertTrue(out.toString(), out.contains("usb permission PJ-763 denied"));
        // Neither the ignored device nor the denied one is listed.
        assertTrue(listed(out, 0), listed(out, 0).endsWith("success {}"));
    }

    @Test public void bondedBluetoothPrinterFoundThenRemovedWhenRadioOff() throws Exception {
        // a bonded device that reports no name is found first and passed over
        List<String> out = new DartSideExample().play(List.of("bt bond - 00:11:22:33:44:00",
                "bt bond RJ-4250WB 00:11:22:33:44:55", "bt on", "grant", "grant", LIST, "bt off", LIST));
        // A Bluetooth printer is listed under its bare name, with nothing appended, unlike a USB
        // printer.
        assertTrue(listed(out, 0), listed(out, 0).contains("\"name\":\"RJ-4250WB\""));
        assertTrue(listed(out, 0), listed(out, 0).contains("\"connectionType\":\"BLUETOOTH\""));
        // Turning the radio off empties the list.
        assertTrue(listed(out, 1), listed(out, 1).endsWith("success {}"));
    }
}
