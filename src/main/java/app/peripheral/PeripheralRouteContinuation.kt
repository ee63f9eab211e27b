package app.peripheral

import app.device.ControllerUnavailable
import app.device.DeviceConnected
import app.device.DeviceDisconnected
import app.device.PeripheralRequest

/**
 * Maps a [PeripheralRequest] to the corresponding [PeripheralManager] operation. [DeviceConnected]
 * registers a new peripheral, [DeviceDisconnected] removes a specific one, and [ControllerUnavailable]
 * clears all peripherals of the affected connection type at once.
 */
suspend fun PeripheralManager.routeRequest(
    request: PeripheralRequest,
) {
    when (request) {
        is DeviceConnected -> {
            initNewPeripheral(request.peripheral)
        }

        is DeviceDisconnected -> {
            // Only the peripheral with this identifier is removed.
            removePeripheral(request.deviceIdentifier)
        }

        is ControllerUnavailable -> {
            // One request clears every peripheral sharing this connection type; other types stay
            // registered.
            removePeripheralsByConnectionType(request.connectionType)
        }
    }
}
