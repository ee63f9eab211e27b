// Stand-in for the barcode library's module-status callback (named by PrintDispatcher's detector branch).
package vision;

public interface StatusCallback {
    void onStatus(ModuleStatus status);
}
