/*
 * Drives the launcher activity through DartSideExample's step player and checks the lines it
 * prints. One test checks that the launcher resolves to MainActivity and that method and event
 * channels each answer; the other sends two share intents and checks that only non-empty text is
 * forwarded to Dart.
 */
package com.lordaza.digiticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import example.AppState;
import example.DartSideExample;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 1 (start: the launcher activity answers on every channel) and job 14 (shared text reaches Dart). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class StartTest {
    @Before public void reset() throws Exception { AppState.reset(); }

    @Test public void launcherActivityAnswersOnEveryChannel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent must resolve to MainActivity, the activity the player
        // starts.
        assertEquals(MainActivity.class.getName(), context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        // The final wait gives the event streams time to send, since events are only checked after
        // play returns.
        List<String> out = new DartSideExample().play(List.of("listen native_logger", "listen printerList",
                "listen activePrinter", "call print getSmartManagePrinter", "call print noSuchMethod",
                "call device deviceUniqueIdentifier", "call image svgFromXML",
                "call print toggleSmartManagePrinter {\"shouldSelect\":true}", "wait 1000"));
        assertTrue(out.toString(), out.contains("reply print.getSmartManagePrinter: success true"));
        assertTrue(out.toString(), out.contains("reply print.noSuchMethod: notImplemented"));
        // With no id given to ShadowMediaDrm in this test, the identifier call must fail; only the
        // start of its message is fixed.
        assertTrue(out.toString(), out.stream().anyMatch(l -> l.startsWith("reply device.deviceUniqueIdentifier: error Failed to get device identifier")));
        // svgFromXML sent without arguments must fail with this exact text.
        assertTrue(out.toString(), out.contains("reply image.svgFromXML: error Failed to get SVG from XML Arguments are missing"));
        // Each listened stream must have sent at least one event; the content is not checked.
        for (String stream : List.of("native_logger", "printerList", "activePrinter")) {
            assertTrue(stream, out.stream().anyMatch(l -> l.startsWith("event " + stream + ": ")));
        }
    }

    @Test public void sharedTextReachesDartAndEmptyTextIsDropped() throws Exception {
        // Steps are trimmed before use, so "share " becomes "share" and sends an empty EXTRA_TEXT;
        // only "hello" may reach Dart.
        List<String> out = new DartSideExample().play(List.of("share hello", "share "));
        assertEquals(List.of("dart shared.onSharedIntent: hello"),
                out.stream().filter(l -> l.startsWith("dart shared.")).toList());
    }
}
