/*
 * An event that carries one Brother printer adapter. Its toString prints only the adapter's
 * identifier.
 */
package app.device

import app.printer.BrotherPrinterAdapter

/**
 * A printer adapter built for a pooled peripheral and added to the registry.
 */
class BrotherPrinterAdapterEvent(val printer: BrotherPrinterAdapter) : DeviceEvent() {
    override fun toString(): String = "BrotherPrinterAdapterEvent(printer=${printer.identifier})"
}
