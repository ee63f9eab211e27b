// Stand-in for androidx concurrent-futures' Resolver (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package futures;

public interface CompleterResolver {
    Object attachCompleter(Completer completer);
}
