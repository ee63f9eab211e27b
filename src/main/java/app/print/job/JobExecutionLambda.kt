package app.print.job

import app.logging.Logger
import printer.errors.LogLevel
import printer.errors.PrinterException
import printer.errors.PrinterStatus

suspend fun executeJob(job: PrintJob, processor: PrintDispatcher)  {
    // Execute the print job and handle the result based on success or failure.
    try {
        // print() already turns its own exceptions into a FAIL result, so this catch mainly covers
        // anything else thrown inside the try.
        val result = job.print()

        // Process the result based on success or failure
        onPrintResult(processor, result, job)  // processor is PrintDispatcher

    } catch (e: Throwable) {
        // Log the failure and report it as a failed result
        Logger.log(processor.reporter, "Error executing job: ${e.message}", LogLevel.ERROR)
        // The failure becomes a FAIL result with UnknownError status, so onPrintResult receives a
        // result on either path.
        val printResult = PrintResult(
            didPrint = false,
            status = PrintStatus.FAIL,
            error = PrinterException(errorStatus = PrinterStatus.UnknownError, message = e.message)
        )
        onPrintResult(processor, printResult, job)  // processor is PrintDispatcher
    }
}
