// Stand-in for the barcode library's rotation mapping (named by PrintDispatcher's detector branch).
package vision;

public final class RotationUtil {
    private RotationUtil() {
    }

    /** Degrees (0, 90, 180, 270) to quarter turns (0..3). */
    public static int toFrameRotation(int degrees) {
        return ((degrees % 360 + 360) % 360) / 90;
    }
}
