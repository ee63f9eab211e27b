// Stand-in for a webview plugin message callback (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package webview;

public class MessageCallback {
    public final String message;
    public final PigeonMessageApi api;

    public MessageCallback(String message, PigeonMessageApi api) {
        this.message = message;
        this.api = api;
    }
}
