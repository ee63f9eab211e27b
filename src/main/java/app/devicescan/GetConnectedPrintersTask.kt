/*
 * Answers getConnectedPrinters by running a printer refresh and replying with the resulting map.
 */
package app.devicescan

import io.flutter.plugin.common.MethodChannel

/**
 * Suspend task that answers getConnectedPrinters with the map of registered printers, identifier
 * to device-info map with "isActivePrinter", or with the error of a failed refresh.
 *
 * @property host [PrinterManager] instance for [PrinterManager.connectionManager].
 * @property callback [MethodChannel.Result] that receives the printer map or an error.
 */
internal class GetConnectedPrintersTask(
    private val host: PrinterManager,
    private val callback: MethodChannel.Result
) {
    suspend operator fun invoke() {
        try {
            // refreshPrinters reports a failure inside the Result; only thrown errors reach the
            // catch.
            val result = host.connectionManager.refreshPrinters()
            if (result.isSuccess)
                callback.success(result.getOrNull())
            else
                callback.error("ERROR", result.exceptionOrNull().toString(), null)
        } catch (ex: Throwable) {
            // Both failure paths use the code ERROR but carry different text: the toString of a
            // failed Result, or the localized message of a thrown error.
            callback.error("ERROR", ex.localizedMessage, null)
        }
    }
}
