/*
 * Pushes the current active printer to Flutter listeners. It looks up the printer on the calling
 * dispatcher, then switches to the main dispatcher to run either ActivePrinterSender or
 * NoPrinterSender. Nothing is returned or thrown to the caller.
 */
package app.devicescan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import printer.errors.LogLevel
import printer.errors.CoreErrorType
import printer.errors.PrinterException

/**
 * Suspend task that resolves the active printer and sends it on the activePrinter stream on the
 * main dispatcher. When no printer is active, the no-printer placeholder is sent instead.
 * Failures are logged as runtime errors.
 *
 * @property host [PrinterManager] instance for [PrinterManager.connectionManager] and
 *   [PrinterManager.activePrinterCallback].
 */
internal class PushActivePrinterTask(private val host: PrinterManager) {
    /**
     * Must run in a coroutine. It suspends until the sender on the main dispatcher has finished.
     */
    suspend operator fun invoke() {
        try {
            val printer = host.connectionManager.getActivePrinter()
            // The lookup runs before the dispatcher switch, so only the sending part runs on the
            // main thread.
            if (null != printer) {
                // toDeviceInfo and push both run on the main dispatcher.
                withContext(Dispatchers.Main, ActivePrinterSender(host, printer, null) as suspend CoroutineScope.() -> Any?)
            }
            else withContext(Dispatchers.Main, NoPrinterSender(host, null) as suspend CoroutineScope.() -> Any?)
        } catch (ex: Throwable) {
            // Errors, including those from push or the dispatcher switch, are only logged; the
            // caller sees normal completion.
            val error = PrinterException(CoreErrorType.RuntimeError, ex.localizedMessage, 0)
            // Logs at ERROR level with an empty function name, after wrapping the failure text in
            // a RuntimeError PrinterException to get its detailed message.
            host.logger.log(error.detailedMessage, LogLevel.ERROR, "")
        }
    }
}
