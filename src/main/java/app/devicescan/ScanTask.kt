package app.devicescan

import app.peripheral.updatePeripherals
import io.flutter.plugin.common.MethodChannel

/**
 * Suspend task that performs a single scan-until-complete cycle and fulfills [callback].
 *
 * Failures from the scan are reported back to the callback via `error(...)` rather than
 * propagating, so the suspend function does not surface a thrown exception directly.
 *
 * @property host [PrinterManager] instance supplying [PrinterManager.connectionManager].
 * @property callback [MethodChannel.Result] whose success/error terminator matches the scan outcome.
 */
internal class ScanTask(
    private val host: PrinterManager,
    private val callback: MethodChannel.Result
) {
    suspend operator fun invoke() {
        try {
            host.connectionManager.scanner.updatePeripherals()
            // Reached only when the scan pass returns normally.
            callback.success("Scan complete")
        } catch (ex: Throwable) {
            // Catching Throwable also catches CancellationException, so a cancelled scan is
            // reported to the callback as an error.
            callback.error("ERROR",ex.localizedMessage,null)
        }
    }
}
