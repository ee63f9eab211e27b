package app.print.job

import app.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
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
        PrintDispatcher.onPrintResult(processor, result, job)  // processor is PrintDispatcher

    } catch (e: Throwable) {
        // Log the failure and report it as a failed result
        (processor.reporter as Logger).log("Error executing job: ${e.message}", LogLevel.ERROR)
        // The failure becomes a FAIL result with UnknownError status, so onPrintResult receives a
        // result on either path.
        val printResult = PrintResult(
            false,
            PrintStatus.FAIL,
            PrinterException(PrinterStatus.UnknownError, e.message, 0)
        )
        PrintDispatcher.onPrintResult(processor, printResult, job)  // processor is PrintDispatcher
    }
}

/**
 * The coroutine body that PrintDispatcher launches for one attempt of [job]. The third argument
 * (a completion continuation) is not used: launch supplies its own.
 */
class JobExecutionLambda(
    private val job: PrintJob,
    private val processor: PrintDispatcher,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = executeJob(job, processor)
}
