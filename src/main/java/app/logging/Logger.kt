/*
 * Writes each message twice: to logcat at the priority matching its level, and as a broadcast
 * intent carrying the level name and a timestamped line. When a function name is given, it is put
 * in front of the text for both outputs.
 */
package app.logging

import android.content.Context
import android.content.Intent
import android.util.Log
import printer.errors.LogLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's logger: each line goes to android.util.Log under [tag] and is broadcast as
 * "com.example.fareapp.dtlogger.logstream" with the extras "level" and "logMessage", which
 * LogStreamHandler forwards to the native_logger stream. The message reads "[time][tag] text", so
 * that a split on "]" leaves the text as the third part.
 */
class Logger(private val context: Context, private val source: String, private val tag: String) {

    fun log(message: String, level: LogLevel, functionName: String = "") {
        val text = if (functionName.isEmpty()) message else "$functionName: $message"
        // Any level without its own branch is logged at info priority.
        when (level) {
            LogLevel.ERROR -> Log.e(tag, text)
            LogLevel.WARNING -> Log.w(tag, text)
            LogLevel.DEBUG -> Log.d(tag, text)
            LogLevel.VERBOSE -> Log.v(tag, text)
            else -> Log.i(tag, text)
        }
        // A new formatter is made on every call. It uses the device's default locale and time
        // zone.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date())
        // Example: tag Printer, function scan and message done give the logMessage
        // "[time][Printer] scan: done", which splits on "]" into the time, the tag and " scan:
        // done".
        val intent = Intent(ACTION_LOG_STREAM)
            .putExtra("level", level.name)
            .putExtra("logMessage", "[$time][$tag] $text")
        // The broadcast goes out on every call, whatever the level.
        context.sendBroadcast(intent)
    }

    companion object {
        const val ACTION_LOG_STREAM = "com.example.fareapp.dtlogger.logstream"
    }
}
