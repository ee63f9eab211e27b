package app.print.job

import app.devicescan.PrintResultCallback
import app.device.PeripheralInfo
import app.print.DebugLogger
import app.printer.BrotherPrinterAdapter
import printer.errors.PrinterException
import printer.errors.PrinterStatus
import java.net.URL
import java.util.UUID

// Class representing a print job with required settings and callback
class PrintJob(
    val pdfFileUrl        : URL,
    var printer           : PeripheralInfo,
    val printSettings     : DtPrintSettings,
    private val callback  : PrintResultCallback
) {
    /**
     * Fixed per instance, so repeated print() calls log under the same id.
     */
    val jobId = UUID.randomUUID().toString()
    var attempts = 0

    // Reports the outcome of the print to the callback
    fun reportResult(printResult: PrintResult) {
        if (printResult.didPrint) {
            callback.invoke(Result.success("Print Successful"))
        } else {
            // A result with didPrint false must carry a non-null error, or this throws
            // NullPointerException.
            callback.invoke(Result.failure(printResult.printerException!! as Throwable))
        }
    }

    // Function to execute the print operation
    suspend fun print(): PrintResult {
        // Counted before the try, so attempts that throw are included too.
        attempts += 1
        // Every Throwable is caught here, so print() returns a result rather than rethrowing.
        try {
            DebugLogger.log("""
                Attempting to execute PrintJob $jobId:
                Printer: ${printer.name} - ${printer.identifier},
                Printer Model: ${printer.modelName},
                attempts: $attempts,
                pdfFilePathURL: $pdfFileUrl,
                PrintSettings: $printSettings,
            """.trimIndent())
            // Print the document and get the result
            val result : PrintResult = (printer as BrotherPrinterAdapter).print(pdfFileUrl, printSettings)
            return result
        } catch (e: Throwable) {
            // Any failure becomes a failed result
            return PrintResult(false, PrintStatus.FAIL, PrinterException(PrinterStatus.UnknownError, e.message, 0
            ))
        }
    }
}
