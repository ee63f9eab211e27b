package app.devicescan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import printer.errors.LogLevel
import printer.errors.PrinterError
import printer.errors.PrinterErrorType

/**
 * Suspend task that resolves the active printer and bridges it to the Pigeon channel on the main
 * dispatcher. When no printer is active, a null value is pushed to the channel instead.
 * Failures are logged as runtime errors.
 *
 * @property host [PrinterManager] instance for [PrinterManager.connectionManager] and
 *   [PrinterManager.printerAdapter].
 */
internal class PrinterLookup(private val host: PrinterManager) {
    suspend operator fun invoke() {
        try {
            val printer = host.connectionManager.getActivePrinter()
            if (null != printer) {
                // toDeviceInfo and push both run on the main dispatcher.
                withContext(Dispatchers.Main) {
                    val print = printer.toDeviceInfo()
                    host.printerAdapter.push(print)
                }
            }
            else withContext(Dispatchers.Main) { host.printerAdapter.push(null) }
        } catch (ex: Throwable) {
            // Errors, including those from push or the dispatcher switch, are only logged; the
            // caller sees normal completion.
            val error = PrinterError(PrinterErrorType.RuntimeError, ex.localizedMessage)
            host.logger.j(error.message!!, LogLevel.ERROR, "")
        }
    }
}
