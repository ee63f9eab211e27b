/*
 * A checked Throwable, not an Exception, with a fixed message, so a catch (Exception) block won't
 * catch it.
 */
package printer.errors;

/**
 * Thrown for a peripheral that no printer adapter here serves (an adapter or connection type
 * without an implementation).
 */
public final class UnsupportedPrinterError extends Throwable {
    public UnsupportedPrinterError() {
        super("Unsupported printer");
    }
}
