/*
 * Holds the SharedPreferences file named app_preferences, opened in private mode from the given
 * context. Because the companion's instance field is volatile, an instance stored there by one
 * thread is seen at once by other threads.
 */
package app.device

import android.content.Context
import android.content.SharedPreferences

/**
 * The printer settings store (the smart-manage flag among them): the "app_preferences" shared
 * preferences that the printer registry reads. One instance per process, made under the lock of
 * [Companion].
 */
class PrinterPreferences(context: Context) {
    @JvmField
    val preferences: SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    companion object {
        @JvmField
        @Volatile
        var instance: PrinterPreferences? = null
    }
}
