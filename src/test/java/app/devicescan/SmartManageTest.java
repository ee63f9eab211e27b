/*
 * Reads and stores the smart-manage flag through the print channel after one USB printer is
 * attached and printerList is listened to. The output is joined with newlines, so exact replies
 * can be matched up to the end of the line and their order compared by position in the text.
 */
package app.devicescan;

import static org.junit.Assert.assertTrue;

import example.AppState;
import example.DartSideExample;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 8: the smart-manage flag is read (default true) and stored; a store pushes the printer list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class SmartManageTest {
    @Before public void reset() throws Exception { AppState.reset(); }

    @Test public void flagIsReadStoredAndPushesTheList() throws Exception {
        List<String> out = new DartSideExample().play(List.of("usb attach PJ-763 S1", "grant", "listen printerList",
                "call print getSmartManagePrinter", "call print toggleSmartManagePrinter {\"shouldSelect\":false}",
                "call print getSmartManagePrinter", "call print toggleSmartManagePrinter"));
        // The newline after each line lets a pattern that ends in "\n" match a reply only when the
        // reply ends there.
        String all = String.join("\n", out);
        // The first read, made before anything is stored, gives the default true.
        assertTrue(all, all.contains("reply print.getSmartManagePrinter: success true\n"));
        assertTrue(all, all.contains("reply print.toggleSmartManagePrinter: success true\n"));
        // The read made after false is stored answers false, and it comes after the store's reply.
        assertTrue(all, all.indexOf("reply print.getSmartManagePrinter: success false")
                > all.indexOf("reply print.toggleSmartManagePrinter: success true"));
        // Storing the flag pushed the printer list, with S1 in it, to the listener.
        assertTrue(all, all.contains("event printerList: {\"S1\":{"));
        // A toggle with no shouldSelect argument is refused.
        assertTrue(all, all.contains("reply print.toggleSmartManagePrinter: error INVALID_ARGUMENT"));
    }
}
