// Stand-in for the camera plugin's camera state (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package io.flutter.plugins.camera;

public class c_2 {
    public h_2 h;
}
