// Stand-in for the barcode library's scanner options (named by PrintDispatcher's detector branch).
package options;

public final class PrintOptions {
    public final int formats;

    public PrintOptions(int formats) {
        this.formats = formats;
    }
}
