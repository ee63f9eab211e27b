/*
 * Pushes the refreshed printer list to Flutter listeners. The refresh runs on the caller's
 * dispatcher, and only the send through ValueSender switches to the main dispatcher. A failed
 * Result is dropped without a push or a log entry, while a thrown error is turned into a
 * RuntimeError and logged.
 */
package app.devicescan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import printer.errors.LogLevel
import printer.errors.CoreErrorType
import printer.errors.PrinterException

/**
 * Suspend task that fetches the printer list and sends it on the printerList stream on the main
 * dispatcher. A failed result is not pushed; thrown errors are logged.
 *
 * @property host [PrinterManager] instance for [PrinterManager.connectionManager]
 *   and [PrinterManager.printerListCallback].
 */
internal class PushPrinterListTask(private val host: PrinterManager) {
    suspend operator fun invoke() {
        try {
            // The same refresh that answers getConnectedPrinters, so the pushed map has the same
            // shape as that reply.
            val result = host.connectionManager.refreshPrinters()
            // On a failed result nothing is pushed and nothing is logged.
            if (result.isSuccess)
                // getOrNull on a successful Result gives its value, so ValueSender receives the
                // printer map itself.
                withContext(Dispatchers.Main, ValueSender(host, result.getOrNull(), null) as suspend CoroutineScope.() -> Any?)
        } catch (ex: Throwable) {
            // Errors from the refresh or from push are only logged; the caller sees normal
            // completion.
            val error = PrinterException(CoreErrorType.RuntimeError, ex.localizedMessage, 0)
            host.logger.log(error.detailedMessage, LogLevel.ERROR, "")
        }
    }
}
