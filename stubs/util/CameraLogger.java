// Stand-in for CameraX's Logger (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package util;

import android.util.Log;

public final class CameraLogger {
    public static void log(String tag, String message) {
        Log.e(tag, message);
    }
}
