/*
 * Turns a print job's Result into one reply on a MethodChannel.Result. The kind value is stored
 * but takes no part in choosing the reply.
 */
package app.devicescan

import io.flutter.plugin.common.MethodChannel
import printer.errors.PrinterError

/**
 * Answers a printPDF call with the outcome of its print job: success with true, or an
 * error. A printer error is mapped to its code, detailed message and recommendation; any other
 * failure is answered as "Print Failed". [kind] 0 is the printPDF answer, the only one.
 */
class PrintResultCallback(private val result: MethodChannel.Result, private val kind: Int) {
    /**
     * The string value of a successful Result is ignored; that case is answered with the boolean
     * true.
     */
    operator fun invoke(printResult: Result<String>) {
        val error = printResult.exceptionOrNull()
        if (error == null)
            result.success(true)
        else if (error is PrinterError)
            // The PrinterError code is sent as text, and the recommendation goes in the
            // error-details slot.
            result.error(error.errorCode.toString(), error.detailedMessage, error.recommendation)
        else
            result.error("Print Failed", error.localizedMessage ?: error.toString(), null)
    }
}
