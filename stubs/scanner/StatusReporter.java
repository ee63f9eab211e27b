// Stand-in for the barcode library's module-status reporter (named by PrintDispatcher's detector branch).
package scanner;

import vision.ModuleStatus;
import vision.StatusCallback;

public final class StatusReporter {
    private StatusReporter() {
    }

    public static void report(StatusCallback callback, ModuleStatus status) {
        if (callback != null) {
            callback.onStatus(status);
        }
    }
}
