package app.devicescan

import android.app.Activity
import android.content.Context
import android.media.MediaDrm
import android.os.Build
import androidx.core.content.ContextCompat
import app.logging.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import printer.errors.LogLevel
import java.util.Arrays
import java.util.UUID

/**
 * Device-level utility class that owns device identity and runtime permission acquisition.
 *
 * [ensureBtPermissions] and [ensureLegacyPermissions] suspend until the permission request
 * started on the UI thread resumes them; a failed result is returned as is.
 */
class DeviceManager(c: Context) {
    val logger = Logger(c, DeviceManager::class.java.name, "DeviceManager")
    var permissionContinuation: CancellableContinuation<Result<Boolean>>? = null
    val Btc = 1
    val Bts = 2
    val Lt = 3
    val Ll = 4

    /**
     * Derive a 15-character device identifier from the Widevine DRM device unique ID.
     * Any failure is returned as a failed [Result].
     */
    fun getDeviceUniqueId(): Result<String> = try {
        // MediaDrm throws for an unsupported scheme; the catch turns that into a failed Result.
        val widevineUuid =
            UUID(-1301668207276963122L, -6645017420763422227L)
        val mediaDrm = MediaDrm(widevineUuid)
        val wvd = mediaDrm.getPropertyByteArray("deviceUniqueId")
        // Digits of the byte array with signs and separators stripped, e.g. [12, -3, 45] gives
        // "12345"; fewer than 15 digits makes substring throw.
        Result.success(
            Arrays.toString(wvd)
                .replace("[", "").replace("]", "")
                .replace(",", "").replace("-", "")
                .replace(" ", "").substring(0, 15)
        )
    } catch (ex: Throwable) {
        Result.failure(ex)
    }

    suspend fun ensureBtPermissions(c: Context): Result<Boolean> {
        // c must be an Activity, otherwise this cast throws ClassCastException before any check
        // runs.
        val act = c as Activity
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(c, "android.permission.BLUETOOTH_CONNECT") != 0) {
            logger.j(
                "Bluetooth Connect permission not granted",
                LogLevel.INFO,
                "ensureBTPermissions"
            )
            // Suspends until the runnable started on the UI thread resumes this continuation;
            // cancelling the caller cancels the wait.
            val result = suspendCancellableCoroutine<Result<Boolean>> {

                act.runOnUiThread(
                    EnsurePermissionsRunnable(
                        act,
                        this@DeviceManager, c, it,
                        0
                    )
                )
            }
            // A failed CONNECT request returns here, so SCAN is never requested.
            if (result.isFailure) return result
        }

        if (ContextCompat.checkSelfPermission(c, "android.permission.BLUETOOTH_SCAN") != 0) {

            logger.j("Bluetooth Scan permission not granted", LogLevel.INFO, "ensureBTPermissions")
            val result = suspendCancellableCoroutine<Result<Boolean>> {

                act.runOnUiThread(
                    EnsurePermissionsRunnable(
                        act,
                        this@DeviceManager, c, it,
                        1
                    )
                )
            }
            if (result.isFailure) return result
        }

        return Result.success(true)
    }

    suspend fun ensureLegacyPermissions(c: Context): Result<Boolean> {
        val act = c as Activity
        if (ContextCompat.checkSelfPermission(c, "android.permission.BLUETOOTH") != 0) {
            logger.j("Bluetooth permission not granted", LogLevel.INFO, "ensureBTPermissionsLegacy")
            val result = suspendCancellableCoroutine<Result<Boolean>> {

                act.runOnUiThread(
                    EnsurePermissionsRunnable(
                        act,
                        this@DeviceManager, c, it,
                        2
                    )
                )
            }
            // A failed BLUETOOTH request returns here, so location is never requested.
            if (result.isFailure) return result
        }

        if (ContextCompat.checkSelfPermission(c, "android.permission.ACCESS_FINE_LOCATION") != 0) {

            logger.j("Location permission not granted", LogLevel.INFO, "ensureBTPermissionsLegacy")
            val result = suspendCancellableCoroutine<Result<Boolean>> {

                act.runOnUiThread(
                    EnsurePermissionsRunnable(
                        act,
                        this@DeviceManager, c, it,
                        3
                    )
                )
            }
            if (result.isFailure) return result
        }

        return Result.success(true)
    }

    suspend fun checkPermissions(c: Context): Result<Boolean> {
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN exist only from API 31, so older releases use the
        // legacy pair.
        return if (Build.VERSION.SDK_INT < 31)
            ensureLegacyPermissions(c)
        else
            ensureBtPermissions(c)
    }

    companion object {

        @Volatile
        private var INSTANCE: DeviceManager? = null

        @JvmStatic
        fun getInstance(c: Context): DeviceManager =
            INSTANCE ?: synchronized(this) {
                // Double-checked locking: only the first Context is used; later calls ignore c.
                INSTANCE ?: DeviceManager(c).also { INSTANCE = it }
            }
    }
}
