package app.device

import android.content.Context

/**
 * The registry's holder of the application context its printer adapters are built with.
 */
class PrinterAdapterHolder(val context: Context)
