// Stand-in for CameraX's ZslRingBuffer (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package camerasession;

import java.util.ArrayDeque;

public class ZslRingBuffer {
    public final ArrayDeque<Object> images = new ArrayDeque<>();

    public void enqueue(Object image) {
        // Grows without limit here, unlike CameraX's ring buffer, which drops its oldest image
        // once full.
        images.add(image);
    }
}
