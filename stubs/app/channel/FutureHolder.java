// Stand-in for CameraX's SettableFuture holder (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package app.channel;

import futures.Completer;

public class FutureHolder {
    public Completer completer;
}
