// Stand-in for the play-services dynamite load exception (named by PrintDispatcher's detector branch).
package dynamite;

public class DynamiteException extends Exception {
    public DynamiteException(String message) {
        super(message);
    }
}
