/*
 * Runs deviceUniqueIdentifier three times in one scripted session, each call after a "drm" step
 * sets the bytes of the DRM id, and compares the three replies in order. The identifier is built
 * from the decimal value of each signed byte, written one after another with minus signs dropped
 * and cut to 15 digits. Fewer than 15 digits gives an error reply.
 */
package app.devicescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.AppState;
import example.DartSideExample;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 11: deviceUniqueIdentifier gives the first 15 digits of the DRM id's bytes, or an error reply. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class DeviceIdentifierTest {
    @Before public void reset() throws Exception { AppState.reset(); }

    @Test public void identifierFollowsTheDrmIdAndTooFewDigitsIsAnError() throws Exception {
        List<String> out = new DartSideExample().play(List.of(
                "drm 0102030405060708090a0b0c0d0e0f10", "call device deviceUniqueIdentifier",
                // [-1, -128, 127, 100, 10, 11, 12, 13]: signs and separators go
                "drm ff807f640a0b0c0d", "call device deviceUniqueIdentifier",
                "drm 01020304", "call device deviceUniqueIdentifier"));
        List<String> replies = out.stream().filter(l -> l.startsWith("reply ")).toList();
        assertEquals(3, replies.size());
        // Bytes 1 to 16 give the digits 12345678910111213141516, and the first 15 of them are
        // kept.
        assertEquals("reply device.deviceUniqueIdentifier: success 123456789101112", replies.get(0));
        // -1, -128, 127, 100, 10, 11, 12, 13 give 112812710010111213, which is cut to
        // 112812710010111.
        assertEquals("reply device.deviceUniqueIdentifier: success 112812710010111", replies.get(1));
        // Four bytes give only the digits 1234, which is short of 15, so the call fails.
        assertTrue(replies.get(2), replies.get(2).startsWith("reply device.deviceUniqueIdentifier: error Failed to get device identifier"));
    }
}
