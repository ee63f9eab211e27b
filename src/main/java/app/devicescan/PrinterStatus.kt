package app.devicescan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import printer.errors.LogLevel
import printer.errors.PrinterError
import printer.errors.PrinterErrorType

/**
 * Suspend task that fetches the live printer status and bridges it to the Pigeon channel on the
 * main dispatcher. A failed status result is not pushed; thrown errors are logged.
 *
 * @property host [PrinterManager] instance for [PrinterManager.connectionManager]
 *   and [PrinterManager.printerAdapter].
 */
internal class PrinterStatus(private val host: PrinterManager) {
    suspend operator fun invoke() {
        try {
            val result = host.connectionManager.awaitPrinterStatus()
            // On a failed result nothing is pushed and nothing is logged.
            if (result.isSuccess)
                withContext(Dispatchers.Main) { host.printerAdapter.push(result.getOrNull()) }
        } catch (ex: Throwable) {
            // Errors from the status wait or from push are only logged; the caller sees normal
            // completion.
            val error = PrinterError(PrinterErrorType.RuntimeError, ex.localizedMessage)
            host.logger.j(error.message!!, LogLevel.ERROR, "")
        }
    }
}
