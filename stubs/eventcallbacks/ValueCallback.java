// Stand-in for a plugin's value callback (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package eventcallbacks;

public interface ValueCallback {
    void invoke(Object value);
}
