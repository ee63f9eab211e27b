// Stand-in for the location plugin's settings request (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package callbacks;

import io.flutter.plugin.common.MethodChannel;

public class LocationSession {
    public MethodChannel.Result result;

    public LocationSession(MethodChannel.Result result) {
        this.result = result;
    }
}
