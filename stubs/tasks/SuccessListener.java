// Stand-in for Play services' OnSuccessListener (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package tasks;

public interface SuccessListener {
    void onSuccess(Object value);
}
