package app.peripheral

/**
 * Runs discovery on [bluetoothMonitor] and suspends until it returns. Used as one of the
 * parallel async tasks of [updatePeripherals].
 */
internal suspend fun PeripheralManager.peripheralUpdateStep() {
    // Any exception thrown here fails the bluetooth job in updatePeripherals.
    bluetoothMonitor.startDiscovery()
}
