/*
 * Checks one scan pass as seen on the scanningConnectedPrinters stream. After
 * updateConnectedPrinters is called, the stream must show true and then false, and the call must
 * reply Scan complete. The seven-second wait lets the pass run at start-up finish, so its events
 * do not mix with those of the pass under test.
 */
package app.devicescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import example.AppState;
import example.DartSideExample;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 7: one scan pass, announced on scanningConnectedPrinters, answered "Scan complete". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class ScanTest {
    @Before public void reset() throws Exception { AppState.reset(); }

    @Test public void scanPassIsAnnouncedThenAnswered() throws Exception {
        // Both Bluetooth permissions are granted before the session starts, so the scan runs with
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        // The pass that the start runs is over before the call.
        List<String> out = new DartSideExample().play(List.of("listen scanningConnectedPrinters", "wait 7000",
                "call print updateConnectedPrinters"));
        // The end of the pass reaches the stream by broadcast, so it may come after the reply.
        List<String> events = out.subList(out.indexOf("> call print updateConnectedPrinters"), out.size()).stream()
                .filter(l -> l.startsWith("event scanningConnectedPrinters")).toList();
        // Only events from the call's echo onward are compared, which leaves out the start-up
        // pass; exactly one true followed by one false must come after the echo.
        assertEquals(out.toString(), List.of("event scanningConnectedPrinters: true", "event scanningConnectedPrinters: false"), events);
        assertTrue(out.toString(), out.contains("reply print.updateConnectedPrinters: success Scan complete"));
    }
}
