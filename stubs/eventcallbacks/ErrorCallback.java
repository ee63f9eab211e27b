// Stand-in for a plugin's error callback (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package eventcallbacks;

public interface ErrorCallback {
    void invoke(String message);
}
