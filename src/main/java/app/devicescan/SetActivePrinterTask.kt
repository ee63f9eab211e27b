/*
 * Answers a request to make a registered printer the active one. It calls setActivePrinter and, if
 * that returns, replies with true. A throw instead produces an "ERROR" reply whose text comes from
 * the PrinterError detailed message when there is one.
 */
package app.devicescan

import io.flutter.plugin.common.MethodChannel
import printer.errors.PrinterError

/**
 * Suspend task that makes the printer with [identifier] the active one and answers with true. An
 * unknown identifier is answered with an error.
 *
 * @property host [PrinterManager] instance for [PrinterManager.connectionManager].
 * @property identifier Identifier of a registered printer.
 * @property callback [MethodChannel.Result] that receives true or an error.
 */
internal class SetActivePrinterTask(
    private val host: PrinterManager,
    private val identifier: String,
    private val callback: MethodChannel.Result
) {
    suspend operator fun invoke() {
        try {
            // The success reply comes after this call, so a throw here means true is never sent.
            host.connectionManager.setActivePrinter(identifier)
            callback.success(true)
        } catch (ex: Throwable) {
            // An unknown identifier throws a ConnectionException, whose text is its detailed message.
            callback.error("ERROR", (ex as? PrinterError)?.detailedMessage ?: ex.localizedMessage, null)
        }
    }
}
