// Stand-in for a mapped value type (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package models;

public interface MappedValue {
}
