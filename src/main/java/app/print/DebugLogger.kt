/*
 * Writes debug messages to Android's log under the tag DebugLogger.
 */
package app.print

import android.util.Log

/**
 * Debug-level trace of the print path; it goes to android.util.Log only, not to the log stream.
 */
object DebugLogger {
    fun log(message: String) {
        Log.d("DebugLogger", message)
    }
}
