package app.devicescan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import printer.errors.LogLevel
import printer.errors.PrinterError
import printer.errors.PrinterErrorType

/**
 * Suspend task that applies the active-printer setting on the main dispatcher.
 *
 * This is a fire-and-forget command: failures are logged rather than propagated because there is
 * no continuation to receive an error.
 *
 * @property host [PrinterManager] instance for [PrinterManager.setActivePrinter].
 * @property enabled Flag forwarded to [PrinterManager.setActivePrinter].
 */
internal class PrinterSetup(
    private val host: PrinterManager,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        try {
            // Suspends until setActivePrinter returns on the main dispatcher.
            withContext(Dispatchers.Main) { host.setActivePrinter(enabled) }
        } catch (ex: Throwable) {
            // Any throwable, including cancellation, ends here as a log entry rather than reaching
            // the caller.
            val error = PrinterError(PrinterErrorType.RuntimeError, ex.localizedMessage)
            host.logger.j(error.message!!, LogLevel.ERROR, "")
        }
    }
}
