/*
 * Whether a peripheral is a printer; UNKNOWN covers every other device.
 */
package app.peripheral

enum class PeripheralType {
    PRINTER,
    UNKNOWN,
}
