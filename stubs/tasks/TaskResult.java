// Stand-in for Play services' Task (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package tasks;

public interface TaskResult {
    boolean isSuccessful();

    Object getResult();
}
