// Stand-in for Flutter's key-event response handler (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package eventcallbacks;

public interface KeyEventHandler {
    void onHandled(boolean handled);
}
