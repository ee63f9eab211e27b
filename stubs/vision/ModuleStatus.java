// Stand-in for the barcode library's module status codes (named by PrintDispatcher's detector branch).
package vision;

public enum ModuleStatus {
    NO_ERROR,
    OPTIONAL_MODULE_NOT_AVAILABLE
}
