/*
 * Names the adapter implementation chosen for a peripheral.
 */
package app.peripheral

/** Which printer adapter serves a peripheral; Unknown until the pool has matched its model. */
enum class AdapterType {
    BrotherPrinterAdapter,
    ZebraPrinterAdapter,
    Unknown,
}
