/*
 * Maps a model string to a device kind. Any model that PrinterModelMatcher recognizes counts as
 * BrotherPrinter, whatever the match returned.
 */
package app.peripheral

import app.device.PrinterModelMatcher

/**
 * The kind of device a peripheral's model names. Only printers of a known model are kinds here.
 */
enum class DeviceType {
    BrotherPrinter;

    companion object {
        /** The kind for this model, or null for a model that is no known printer. */
        fun fromModel(model: String?): DeviceType? =
            if (PrinterModelMatcher.matchPrinterModel(model) != null) BrotherPrinter else null
    }
}
