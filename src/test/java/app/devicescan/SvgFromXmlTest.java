/*
 * Calls svgFromXML on the image channel four times: two vector drawables that differ in width and
 * path data, one cut-off document and one call with no arguments. The first two must answer SVG
 * that carries the width without its dp suffix and the path data as the d attribute of a path. The
 * last two must answer the same error.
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

/** Job 12: svgFromXML answers SVG built from the "xml" entry; XML that does not parse or a missing map is an error reply. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class SvgFromXmlTest {
    @Before public void reset() throws Exception { AppState.reset(); }

    @Test public void svgFollowsTheXmlAndBadInputIsAnError() throws Exception {
        // A template for the call's JSON, with the width and the path data filled in by
        // String.format; the inner quotes are escaped twice, once for Java and once for JSON.
        String vector = "call image svgFromXML {\"xml\":\"<vector xmlns:android=\\\"a\\\" android:width=\\\"%s\\\""
                + " android:height=\\\"24dp\\\"><path android:pathData=\\\"%s\\\"/></vector>\"}";
        List<String> out = new DartSideExample().play(List.of(
                String.format(vector, "24dp", "M0,0L1,1"), String.format(vector, "48dp", "M2,2L3,3"),
                "call image svgFromXML {\"xml\":\"<vector\"}", "call image svgFromXML"));
        List<String> replies = out.stream().filter(l -> l.startsWith("reply ")).toList();
        assertEquals(out.toString(), 4, replies.size());
        String prefix = "reply image.svgFromXML: success <svg";
        // 24dp becomes width="24", so the unit is dropped, and the output closes with the svg end
        // tag.
        assertTrue(replies.get(0), replies.get(0).startsWith(prefix) && replies.get(0).contains("width=\"24\"")
                && replies.get(0).contains("<path d=\"M0,0L1,1\"") && replies.get(0).endsWith("</svg>"));
        // The second reply follows its own XML, which shows the answer is built from each call's
        // input.
        assertTrue(replies.get(1), replies.get(1).startsWith(prefix) && replies.get(1).contains("width=\"48\"")
                && replies.get(1).contains("<path d=\"M2,2L3,3\""));
        // The cut-off XML and the missing argument map fail in the same way.
        for (String failed : replies.subList(2, 4)) {
            assertTrue(failed, failed.startsWith("reply image.svgFromXML: error Failed to get SVG from XML"));
        }
    }
}
