// Stand-in for a function type (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package mapping;

public interface ValueMapper {
    Object invoke(Object value);
}
