package app.peripheral

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import printer.errors.LogLevel
import android.content.Intent

/**
 * Runs one peripheral update pass and reports its start and end to the UI via broadcast.
 *
 * Two update steps run concurrently in the current [coroutineScope]. A start broadcast is sent
 * before they are launched, and the stop broadcast is sent in a `finally` block so the scanning
 * indicator is cleared even if an update step fails. Progress is logged to [logger] with the tag
 * "updatePeripherals".
 */
suspend fun PeripheralManager.updatePeripherals() {
    coroutineScope {
        val methodTag = "updatePeripherals"
        logger.log("Starting peripheral update process", LogLevel.INFO, methodTag)

        // Notify UI that scanning is starting
        context.applicationContext.sendBroadcast(
            Intent(ACTION_START_SCAN).apply {
                // Setting the package limits delivery to receivers inside this app.
                `package` = context.packageName
            },
        )

        // A failing step cancels the other; it is logged here, but coroutineScope still rethrows
        // it after the stop broadcast.
        try {
            // Both steps start before either is awaited, so a pass takes as long as the slower
            // one.
            val bluetoothJob = async { peripheralUpdateStep() }
            val networkJob = async { networkUpdateStep() }
            bluetoothJob.await()
            networkJob.await()

            logger.log("Peripheral update process completed successfully", LogLevel.INFO, methodTag)
        } catch (e: Exception) {
            logger.log("Error during peripheral update: ${e.localizedMessage}", LogLevel.ERROR, methodTag)
        } finally {
            // Notify UI that scanning has stopped
            context.applicationContext.sendBroadcast(
                Intent(ACTION_STOP_SCAN).apply {
                    `package` = context.packageName
                },
            )
        }
    }
}
