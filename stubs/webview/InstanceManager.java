// Stand-in for the webview plugin's InstanceManager (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package webview;

import java.util.HashMap;
import java.util.Map;

public class InstanceManager {
    public final Map<Long, Object> instances = new HashMap<>();

    public void handle(long identifier, Object callback) {
        instances.put(identifier, callback);
    }
}
