// Stand-in for the camera plugin's null-check helper (named by PrintDispatcher's detector branch).
package util;

public final class CameraPlugin {
    private CameraPlugin() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
