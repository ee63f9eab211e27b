/*
 * Bridges suspend calls to callback-style print tasks. Each call builds a fresh AnswerResult and
 * launches the task on the shared manager's scope, with that object as the task's channel result.
 * It then suspends on await until the task answers. paperFile is state shared across calls and is
 * read when printPDF builds its arguments, so setPaperFile must be called first for a print to use
 * it.
 */
package printer

import android.content.Context
import app.devicescan.PrintPdfTask
import app.devicescan.PrintResultCallback
import app.devicescan.PrinterManager
import app.devicescan.GetAttachedPrinterNameTask
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * The print path of com.example.digiticket.MainActivity. printPDF and getAttachedPrinterName run
 * the print channel's own tasks (PrintPdfTask with the print queue, GetAttachedPrinterNameTask) on the
 * process-wide [PrinterManager], and take their answer back as a Result.
 */
class PrintManager(context: Context) {
    private val host = PrinterManager.factory.getPrinterManager(context)

    // The paper (template JSON) file used by every print until another one is set.
    private var paperFile: String? = null

    fun setPaperFile(path: String) {
        paperFile = path
    }

    suspend fun printPDF(path: String): Result<String?> {
        val answer = AnswerResult()
        // paperFilepath is null if setPaperFile was never called, and it is passed on as is.
        val arguments = mapOf("path" to path, "paperFilepath" to paperFile)
        host.scope.launch { PrintPdfTask(host, arguments, PrintResultCallback(answer, 0))() }
        // Suspends until the task calls success, error or notImplemented, and stays suspended
        // unless cancelled if the task never answers.
        return answer.await()
    }

    suspend fun getAttachedPrinterName(): Result<String?> {
        val answer = AnswerResult()
        host.scope.launch { GetAttachedPrinterNameTask(host, answer)() }
        return answer.await()
    }

    /** Turns a task's channel answer into a Result: an error becomes a failure with its message. */
    private class AnswerResult : MethodChannel.Result {
        /**
         * complete only takes the first answer, so a second callback from the task changes
         * nothing.
         */
        private val answer = CompletableDeferred<Result<String?>>()

        suspend fun await(): Result<String?> = answer.await()

        override fun success(result: Any?) {
            // A non-null answer becomes its toString; a null answer stays null.
            answer.complete(Result.success(result?.toString()))
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            // Uses the message when present and falls back to the code; errorDetails is dropped.
            answer.complete(Result.failure(RuntimeException(errorMessage ?: errorCode)))
        }

        override fun notImplemented() {
            answer.complete(Result.failure(UnsupportedOperationException("Not implemented")))
        }
    }
}
