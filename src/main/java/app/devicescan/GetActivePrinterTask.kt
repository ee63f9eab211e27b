/*
 * Answers the getActivePrinter channel call. It asks the connection manager for the active
 * printer, replies with that printer's device-info map and then asks the companion to push the
 * active printer to stream listeners. Errors thrown along the way become an "ERROR" reply that
 * carries the throwable's localized message.
 */
package app.devicescan

import io.flutter.plugin.common.MethodChannel
import app.pigeon.toDeviceInfo
import printer.errors.ConnectionErrorType
import printer.errors.ConnectionException

/**
 * Suspend task that looks up the active printer and fulfills [callback] with its data.
 *
 * On success the active printer is also pushed by the host; when no printer is active the
 * callback receives a "Printer Not Found" error.
 *
 * @property host [PrinterManager] instance for [PrinterManager.connectionManager].
 * @property callback [MethodChannel.Result] that receives the printer data or an error.
 */
internal class GetActivePrinterTask(
    private val host: PrinterManager,
    private val callback: MethodChannel.Result
) {
    /**
     * Must be called from a coroutine. The answer goes through callback, not through a return
     * value.
     */
    suspend operator fun invoke() {
        try {
            val printer = host.connectionManager.getActivePrinter()
            if (printer != null) {
                // Success is sent before the push; if pushActivePrinter throws, the catch below
                // still calls error on the same callback.
                callback.success(printer.toDeviceInfo())
                // Reached only when a printer was found, so a missing printer never triggers a
                // push.
                PrinterManager.pushActivePrinter(host)
            } else
                callback.error(
                    "Printer Not Found",
                    ConnectionException(ConnectionErrorType.NoPrinter, null, 0).detailedMessage,
                    null
                )
        } catch (ex: Throwable) {
            // Also catches CancellationException, so cancellation is reported as an error.
            callback.error("ERROR", ex.localizedMessage, null)
        }
    }
}
