package app.peripheral

import kotlinx.coroutines.delay

/**
 * Infinite loop that calls [updatePeripherals] and then waits one minute, keeping the
 * peripheral state up-to-date in the background. Runs until the calling coroutine is cancelled.
 */
internal suspend fun PeripheralManager.periodicUpdateLoop() {
    while (true) {
        updatePeripherals()
        // The wait starts after each pass finishes, so passes never overlap.
        delay(60_000L)
    }
}
