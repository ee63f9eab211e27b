// Stand-in for the camera plugin's device orientation (a library type named only by the camera branch of EventBroadcastReceiver).
package io.flutter.plugins.camera;

public enum DeviceOrientation {
    PORTRAIT_UP,
    PORTRAIT_DOWN,
    LANDSCAPE_LEFT,
    LANDSCAPE_RIGHT
}
