/*
 * Checks that only streams still listened to get pushes. A USB printer is attached and granted,
 * then printerList and activePrinter are both listened to and printerList is cancelled. Toggling
 * smart-manage then starts pushes: activePrinter must get one naming S1, and printerList must get
 * none.
 */
package app.devicescan;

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

/** Job 10: the event streams are kept by name; a cancelled stream gets no later push. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class EventStreamTest {
    @Before public void reset() throws Exception { AppState.reset(); }

    @Test public void cancelledStreamGetsNoLaterPush() throws Exception {
        // The one-second wait at the end lets the pushes started by the toggle reach the output
        // before it is checked.
        List<String> out = new DartSideExample().play(List.of("usb attach PJ-763 S1", "grant", "listen printerList",
                "listen activePrinter", "cancel printerList", "call print toggleSmartManagePrinter {\"shouldSelect\":true}", "wait 1000"));
        assertTrue(out.toString(), out.stream().anyMatch(l -> l.startsWith("event activePrinter: {\"identifier\":\"S1\"")));
        // The match is on the prefix alone, so any printerList event fails the test, whatever its
        // payload.
        assertFalse(out.toString(), out.stream().anyMatch(l -> l.startsWith("event printerList")));
    }
}
