// Stand-in for Pigeon's FlutterError (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package webview;

public class ChannelError extends Throwable {
    public final String code;
    public final Object details;

    public ChannelError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
