// Stand-in for a closable resource (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package resources;

public interface ClosableHandle {
    void close();
}
