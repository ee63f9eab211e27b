/*
 * Adapts BluetoothController.startDiscovery to a suspend function of CoroutineScope and ignores
 * the scope.
 */
package app.bluetooth

import kotlinx.coroutines.CoroutineScope

class DiscoveryStarter(private val controller: BluetoothController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.startDiscovery()
    }
}
