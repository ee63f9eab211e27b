/*
 * Lists three connection kinds: Bluetooth, USB and Wi-Fi.
 */
package app.peripheral

enum class ConnectionType {
    BLUETOOTH,
    USB,
    WIFI,
}
