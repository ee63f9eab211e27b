// Stand-in for the barcode library's detector settings (named by PrintDispatcher's detector branch).
package vision;

public final class Settings {
    public int formats;
}
