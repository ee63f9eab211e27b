// Stand-in for a webview plugin instance callback (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package webview;

public class ApiCallback {
    public final PigeonProxyApi api;

    public ApiCallback(PigeonProxyApi api) {
        this.api = api;
    }
}
