// Stand-in for androidx concurrent-futures' Completer (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package futures;

public interface Completer {
    boolean set(Object value);
}
