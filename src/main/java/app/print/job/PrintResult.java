/*
 * Immutable outcome of one print attempt: whether anything printed, a PrintStatus and an optional
 * printer error, with equality and hashing over all three.
 */
package app.print.job;

import kotlin.jvm.internal.Intrinsics;
import printer.errors.PrinterError;

public final class PrintResult {
    public final boolean didPrint;
    public final PrinterError printerException;
    public final PrintStatus status;

    public PrintResult(boolean didPrint, PrintStatus printStatus, PrinterError printErrorOrNull) {
        Intrinsics.checkNotNullParameter(printStatus, "status");
        this.didPrint = didPrint;
        this.status = printStatus;
        this.printerException = printErrorOrNull;
    }

    /**
     * Two results are equal when the flag, the status constant and the error match. Errors compare
     * with a null-safe equals, so two null errors count as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PrintResult)) {
            return false;
        }
        PrintResult that = (PrintResult) other;
        if (this.didPrint != that.didPrint) {
            return false;
        }
        if (this.status != that.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.printerException, that.printerException)) {
            return false;
        }
        return true;
    }

    /**
     * Uses Boolean's 1231 and 1237 hash codes, folds in the status and the error with 31, and
     * counts a null error as 0.
     */
    @Override
    public final int hashCode() {
        return ((((this.didPrint ? 1231 : 1237) * 31) + this.status.hashCode()) * 31) + (this.printerException == null ? 0 : this.printerException.hashCode());
    }

    @Override
    public final String toString() {
        return "PrintResult(didPrint=" + this.didPrint + ", status=" + this.status + ", error=" + this.printerException + ")";
    }
}
