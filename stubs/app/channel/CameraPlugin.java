// Stand-in for the camera plugin's value consumer (a library type named only by the camera branch of PeripheralUpdateHandler).
package app.channel;

public class CameraPlugin {
    public void accept(Object value) {
    }
}
