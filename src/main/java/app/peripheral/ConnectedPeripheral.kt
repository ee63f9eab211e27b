/*
 * A read-only description of a pooled device. The two setters are its only members that change
 * anything: they record the peripheral kind and the adapter type once these are known.
 */
package app.peripheral

/**
 * A device seen by one of the controllers (USB or Bluetooth), as kept in the peripheral pool.
 * The printer adapters built from it report the same identity.
 */
interface ConnectedPeripheral {
    /** The MAC address for Bluetooth, the serial number for USB. */
    val identifier: String
    /**
     * The display name; the model is kept separately in modelName.
     */
    val name: String
    val modelName: String
    val connectionType: ConnectionType
    val connectionId: Int
    val peripheralType: PeripheralType
    val adapterType: AdapterType
    val communicationStatus: CommunicationStatus

    fun setPeripheralType(newType: PeripheralType)

    fun setAdapterType(newAdapterType: AdapterType)
}
