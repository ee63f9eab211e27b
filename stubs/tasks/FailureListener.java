// Stand-in for Play services' OnFailureListener (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package tasks;

public interface FailureListener {
    void onFailure(Exception exception);
}
