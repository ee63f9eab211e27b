// Stand-in for the camera plugin's event type (a library type named only by the camera branch of EventBroadcastReceiver).
package io.flutter.plugins.camera;

public enum EventType {
    ORIENTATION_CHANGED
}
