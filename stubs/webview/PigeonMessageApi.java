// Stand-in for a webview plugin message API (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package webview;

public class PigeonMessageApi {
    public final ApiRegistrar registrar;

    public PigeonMessageApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
