// Stand-in for a future's result type (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package results;

public interface ResultHolder {
}
