// Stand-in for a webview plugin proxy API (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package webview;

public class PigeonProxyApi {
    public final ApiRegistrar registrar;

    public PigeonProxyApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
