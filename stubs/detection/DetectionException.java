// Stand-in for the barcode library's detection exception (named by PrintDispatcher's detector branch).
package detection;

public class DetectionException extends Exception {
    public final int code;

    public DetectionException(String message, int code) {
        super(message);
        this.code = code;
    }

    public DetectionException(String message, Throwable cause) {
        super(message, cause);
        this.code = 13;
    }
}
