// Stand-in for the barcode library's detection result (named by PrintDispatcher's detector branch).
package results;

public final class DetectionResult {
    public final Object source;

    public DetectionResult(Object source) {
        this.source = source;
    }
}
