/*
 * Checks the native_logger stream in two phases. Lines logged at start-up, before anyone listens,
 * must appear right after the listen step and before the next call's echo. Lines logged later must
 * arrive as events carrying the level and the message, whether they come from a channel call such
 * as getActivePrinter or from a log broadcast sent straight to the app.
 */
package app.devicescan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.logging.Logger;
import example.AppState;
import example.DartSideExample;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 13: start-up log lines are buffered until native_logger is listened to; later lines arrive as logged. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class LogStreamTest {
    @Before public void reset() throws Exception { AppState.reset(); }

    @Test public void bufferedLinesFlushOnListenThenLinesArriveAsLogged() throws Exception {
        List<String> out = new DartSideExample().play(List.of("listen native_logger", "call print getActivePrinter"));
        int listen = out.indexOf("> listen native_logger");
        int call = out.indexOf("> call print getActivePrinter");
        // The echo lines of the two steps bound the slice where flushed lines land. If either echo
        // were missing, indexOf would give -1 and subList would throw.
        List<String> buffered = out.subList(listen + 1, call);
        assertTrue(out.toString(), buffered.contains(
                "event native_logger: {\"level\":\"INFO\",\"Message\":\" init: Peripheral Manager initialized\"}"));
        // Everything after the call's echo counts as logged later, including the call's own log
        // line.
        List<String> later = out.subList(call + 1, out.size());
        assertTrue(out.toString(), later.contains("event native_logger: {\"level\":\"INFO\",\"Message\":"
                + "\" getActivePrinter: No active printer. Choosing a default connection\"}"));
        // the message is all that follows the time and the tag, or the whole line without them
        for (String line : List.of("[t][tag] list [1, 2] done", "no prefix")) {
            // The lines are delivered by broadcast, so they do not reach the stream until the main
            // looper runs.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Logger.ACTION_LOG_STREAM)
                    .putExtra("level", "INFO").putExtra("logMessage", line));
        }
        // Runs the queued broadcasts on the paused main looper; without this step the two events
        // below would not be in the output yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The bracketed time and tag are removed and the space after them is kept, while the
        // bracketed list inside the message is left alone.
        assertTrue(out.toString(), out.contains("event native_logger: {\"level\":\"INFO\",\"Message\":\" list [1, 2] done\"}"));
        // A line with no prefix passes through whole, with no leading space added.
        assertTrue(out.toString(), out.contains("event native_logger: {\"level\":\"INFO\",\"Message\":\"no prefix\"}"));
    }
}
