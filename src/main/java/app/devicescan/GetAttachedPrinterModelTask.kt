/*
 * Answers a query for the attached printer's info. getPrinterInfo reports its own failures inside
 * a Result, so there are two error paths: a failed Result is answered as "Printer Not Found", and
 * a thrown error is answered as "ERROR".
 */
package app.devicescan

import io.flutter.plugin.common.MethodChannel

/**
 * Suspend task that fetches printer info and fulfills [callback] with the value, or with a
 * "Printer Not Found" error carrying the string of the failure.
 *
 * @property host [PrinterManager] instance for [PrinterManager.connectionManager].
 * @property callback [MethodChannel.Result] that receives the printer info or a query error.
 */
internal class GetAttachedPrinterModelTask(
    private val host: PrinterManager,
    private val callback: MethodChannel.Result
) {
    suspend operator fun invoke() {
        try {
            val result = host.connectionManager.getPrinterInfo()
            if (result.isSuccess)
                // Sends the Result's value itself, unwrapped.
                callback.success(result.getOrNull())
            else callback.error(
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
