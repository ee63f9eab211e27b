// Stand-in for the webview plugin's proxy API registrar (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package webview;

public class ApiRegistrar {
    public final Object instanceManager;

    public ApiRegistrar(Object instanceManager) {
        this.instanceManager = instanceManager;
    }
}
