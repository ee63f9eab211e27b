/*
 * Wraps a MethodChannel.Result so that each reply is posted to the main looper instead of running
 * on the calling thread. Every method forwards its arguments unchanged.
 */
package app.channel

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel

/**
 * Hands each answer of [result] to the main thread, where Flutter takes replies; the print
 * channel's tasks answer from the plugin's own thread.
 */
class MainThreadResult(private val result: MethodChannel.Result) : MethodChannel.Result {
    /**
     * Made once per wrapper, so all three reply methods post through the same handler.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun success(value: Any?) {
        main.post { result.success(value) }
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        main.post { result.error(errorCode, errorMessage, errorDetails) }
    }

    override fun notImplemented() {
        main.post { result.notImplemented() }
    }
}
