/*
 * Sends a single boolean to the listener for the scanning state. The task switches to the main
 * dispatcher and calls success on host.scanningCallback if one is set. Any failure becomes an
 * error log entry with a RuntimeError message.
 */
package app.devicescan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import printer.errors.LogLevel
import printer.errors.CoreErrorType
import printer.errors.PrinterException

/**
 * Suspend task that sends the scanning flag on the scanningConnectedPrinters stream on the main
 * dispatcher (BooleanSender does the same on the scope).
 *
 * This is a fire-and-forget command: failures are logged rather than propagated because there is
 * no continuation to receive an error.
 *
 * @property host [PrinterManager] instance for [PrinterManager.scanningCallback].
 * @property enabled Flag sent to [PrinterManager.scanningCallback].
 */
internal class PushScanningFlagTask(
    private val host: PrinterManager,
    private val enabled: Boolean
) {
    /**
     * Must be called from a coroutine. When scanningCallback is null, nothing is sent and nothing
     * is logged.
     */
    suspend operator fun invoke() {
        try {
            // Suspends until the flag is sent on the main dispatcher.
            withContext(Dispatchers.Main) { host.scanningCallback?.success(enabled) }
        } catch (ex: Throwable) {
            // Any throwable, including cancellation, ends here as a log entry rather than reaching
            // the caller.
            val error = PrinterException(CoreErrorType.RuntimeError, ex.localizedMessage, 0)
            // Logs at ERROR level with an empty function name.
            host.logger.log(error.detailedMessage, LogLevel.ERROR, "")
        }
    }
}
