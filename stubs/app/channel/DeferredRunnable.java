// Stand-in for CameraX's deferred session-config update (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package app.channel;

import camerasession.SessionHost;
import futures.Completer;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final SessionHost host;
    public final Completer completer;

    public DeferredRunnable(int kind, SessionHost host, Completer completer) {
        this.kind = kind;
        this.host = host;
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
