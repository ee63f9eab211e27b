/*
 * Prepares a print of a PDF file. It takes the PDF path and the template path from the arguments,
 * reads and parses the template, and looks up the active printer. It then hands all of these, with
 * the callback, to the print dispatcher as one job. The companion's paperFile keeps the template
 * path between calls, so later calls may leave it out. Failures before the job is queued are
 * answered here; after that, the job carries the callback for the final answer.
 */
package app.devicescan

import app.pigeon.TemplateJsonParser
import app.print.job.PrintJob
import printer.errors.ConnectionErrorType
import printer.errors.ConnectionException
import printer.errors.PrinterException
import printer.errors.PrinterStatus
import java.io.File
import java.net.URL

/**
 * Suspend task for printPDF: parses the paper (template JSON) file named by "paperFilepath" and
 * queues a [PrintJob] for the PDF at "path" on the active printer in the print queue, which
 * answers [callback] when the job ends. A missing argument, a bad template or no active printer
 * is answered at once with a failure.
 *
 * @property host [PrinterManager] instance for [PrinterManager.connectionManager] and
 *   [PrinterManager.printDispatcher].
 * @property arguments The call's arguments map, or null.
 * @property callback [PrintResultCallback] that receives the outcome.
 */
internal class PrintPdfTask(
    private val host: PrinterManager,
    private val arguments: Map<*, *>?,
    private val callback: PrintResultCallback
) {
    /**
     * Must be called from a coroutine. Every outcome goes to callback rather than back to the
     * caller.
     */
    suspend operator fun invoke() {
        try {
            val path = arguments?.get("path") as String?
            // A missing or empty paperFilepath leaves the earlier one in place, as in the Kotlin activity.
            (arguments?.get("paperFilepath") as String?)?.takeIf { it.isNotEmpty() }?.let { paperFile = it }
            // Read once into a local, so the null check and the file read below use the same path
            // even if another call changes paperFile in between.
            val paperFilepath = paperFile
            // Example: a call with path but no paperFilepath still goes on when an earlier call
            // stored a template path. The very first call without one fails with FilePathError.
            if (path == null || paperFilepath == null) {
                callback(Result.failure(PrinterException(PrinterStatus.FilePathError, "path or paperFilepath is missing", 0)))
                return
            }
            // Reads the whole template file as text. A missing file or a template that won't parse
            // throws, and the catch answers the throw as a failed Result.
            val printSettings = TemplateJsonParser.parseTemplate(File(paperFilepath).readText())
            val printer = host.connectionManager.getActivePrinter()
            if (printer == null) {
                callback(Result.failure(ConnectionException(ConnectionErrorType.NoPrinter, null, 0)))
                return
            }
            // The path becomes a file URL with an empty host. The job keeps callback, so the print
            // queue answers when printing ends, not this task.
            host.printDispatcher.addJob(PrintJob(URL("file", "", path), printer, printSettings, callback))
        } catch (ex: Throwable) {
            // Any throwable, cancellation included, is passed to callback as a failure instead of
            // being rethrown.
            callback(Result.failure(ex))
        }
    }

    private companion object {
        /** The paper file of the last printPDF call that named one. */
        @Volatile
        var paperFile: String? = null
    }
}
