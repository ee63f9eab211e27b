// Stand-in for the camera plugin's orientation listener (a library type named only by the camera branch of EventBroadcastReceiver).
package io.flutter.plugins.camera;

public class DeviceOrientationListener {
    public DartMessenger messenger;
    public DeviceOrientation lastOrientation;

    public DeviceOrientation currentOrientation() {
        return lastOrientation;
    }
}
