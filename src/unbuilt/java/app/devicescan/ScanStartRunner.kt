package app.devicescan

/**
 * Suspend runner that collects the preference state flow of [PrinterManager.connectionManager]
 * and hands every emitted value back to [host]. The collection never completes on its own.
 *
 * @param host [PrinterManager] instance that owns the connection manager.
 */
internal class ScanStartRunner(private val host: PrinterManager) {
    /**
     * Ends only through cancellation or an exception thrown out of the collector.
     */
    suspend fun onSuspend(): Unit =
        host.connectionManager.preferences.stateFlow.collect { host.onPreferencesChanged(it) }
}
