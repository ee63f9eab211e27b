// Stand-in for a CameraX capture session (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package camerasession;

import java.util.concurrent.Executor;

public class SessionHost {
    public final Executor executor;

    public SessionHost(Executor executor) {
        this.executor = executor;
    }
}
