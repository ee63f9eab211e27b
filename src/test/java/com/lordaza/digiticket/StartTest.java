package com.lordaza.digiticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.AppState;
import example.DartSideExample;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1 (start: every channel registered) and job 14 (shared text reaches Dart). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class StartTest {
    @Before public void reset() throws Exception { AppState.reset(); }

    @Test public void launchRegistersEveryChannel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor executor = activity.getFlutterEngine().getDartExecutor();
        for (String name : List.of("print", "device", "image", "native_logger", "activePrinter", "printerList",
                "scanningConnectedPrinters")) {
            assertTrue(name, executor.hasHostHandler("lordaza.digiticket/" + name));
        }
        List<Object> atDart = new ArrayList<>();
        executor.dartSide().setMessageHandler("lordaza.digiticket/shared", (message, reply) -> atDart.add(((MethodCall) message).arguments));
        activity.sharedDataService.channel.invokeMethod("onSharedIntent", "x");
        assertEquals(List.of("x"), atDart);
    }

    @Test public void unknownPrintMethodIsNotImplemented() throws Exception {
        List<String> out = new DartSideExample().play(List.of("call print noSuchMethod"));
        assertTrue(out.toString(), out.contains("reply print.noSuchMethod: notImplemented"));
    }

    @Test public void sharedTextReachesDartAndEmptyTextIsDropped() throws Exception {
        List<String> out = new DartSideExample().play(List.of("share hello", "share "));
        assertEquals(List.of("dart shared.onSharedIntent: hello"),
                out.stream().filter(l -> l.startsWith("dart shared.")).toList());
    }
}
