package app.peripheral

/**
 * Runs discovery on [bluetoothMonitor] and suspends until it returns. Used as one of the
 * parallel async tasks of [updatePeripherals].
 */
internal suspend fun PeripheralManager.peripheralUpdateStep() {
    // Any exception thrown here fails the bluetooth job in updatePeripherals.
    bluetoothMonitor.startDiscovery()
}

/**
 * Looks at the USB devices already attached, so printers plugged in before the app started (or
 * while no broadcast reached it) are checked too. The other parallel task of [updatePeripherals].
 */
internal suspend fun PeripheralManager.networkUpdateStep() {
    usbMonitor.scanConnectedDevices()
}
