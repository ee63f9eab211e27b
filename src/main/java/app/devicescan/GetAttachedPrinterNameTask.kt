/*
 * Answers a query for the default printer's name. The nullable printer from getDefaultPrinter is
 * first folded into a Result, so a missing printer and a success go through the same branch.
 */
package app.devicescan

import io.flutter.plugin.common.MethodChannel
import printer.errors.ConnectionErrorType
import printer.errors.ConnectionException

/**
 * Suspend task that fetches the default printer state and fulfills [callback] with the value, or
 * with a "Printer Not Found" error carrying the string of the failure.
 *
 * @property host [PrinterManager] instance for [PrinterManager.connectionManager].
 * @property callback [MethodChannel.Result] that receives the printer state or a query error.
 */
internal class GetAttachedPrinterNameTask(
    private val host: PrinterManager,
    private val callback: MethodChannel.Result
) {
    suspend operator fun invoke() {
        try {
            // Example: with no default printer the Result holds a NoPrinter ConnectionException,
            // and the reply is "Printer Not Found" with that exception's toString.
            val result = host.connectionManager.getDefaultPrinter()?.let { Result.success(it.name) }
                ?: Result.failure(ConnectionException(ConnectionErrorType.NoPrinter, null, 0))
            if (result.isSuccess)
                // Only the printer's name is sent, not the printer object.
                callback.success(result.getOrNull())
            else
                callback.error(
                    "Printer Not Found",
                    result.exceptionOrNull().toString(),
                    null
                )
        } catch (ex: Throwable) {
            // Catches thrown errors, including cancellation, separately from a failed Result.
            callback.error("ERROR", ex.localizedMessage, null)
        }
    }
}
