// Stand-in for CameraX's ZslControl (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package camerasession;

public class ZslControl {
    public final ZslRingBuffer imageBuffer = new ZslRingBuffer();
}
