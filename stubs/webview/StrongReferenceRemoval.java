// Stand-in for the webview plugin's strong-reference removal (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package webview;

public class StrongReferenceRemoval {
    public final long identifier;

    public StrongReferenceRemoval(long identifier) {
        this.identifier = identifier;
    }
}
