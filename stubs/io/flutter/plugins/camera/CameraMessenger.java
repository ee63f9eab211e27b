// Stand-in for the camera plugin's Dart messenger (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package io.flutter.plugins.camera;

import android.util.Log;

public class CameraMessenger {
    public void sendError(String message) {
        Log.e("Camera", message);
    }
}
