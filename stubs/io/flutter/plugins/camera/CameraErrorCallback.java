// Stand-in for the camera plugin's error callback (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package io.flutter.plugins.camera;

public interface CameraErrorCallback {
    void onError(String message);
}
