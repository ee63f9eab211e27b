// Stand-in for the barcode library's module version holder (named by PrintDispatcher's detector branch).
package vision;

public final class DetectorVersion {
    public static int current = 1;

    private DetectorVersion() {
    }
}
