// Stand-in for Play services' OnCompleteListener (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package tasks;

public interface CompleteListener {
    void onComplete(TaskResult task);
}
