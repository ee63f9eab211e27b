/*
 * Derives a device identifier from a MediaDrm property and obtains Bluetooth-related runtime
 * permissions, one at a time. Each permission check that fails suspends the calling coroutine,
 * posts an EnsurePermissionsRunnable to the activity's UI thread with that coroutine's
 * continuation, and waits for a Result. A failed Result stops the sequence at once.
 * checkPermissions picks the permission pair by platform level, and a single process-wide instance
 * is shared through getInstance.
 */
package app.devicescan

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaDrm
import android.os.Build
import androidx.core.content.ContextCompat
import app.logging.Logger
import com.lordaza.digiticket.MainActivity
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
    @JvmField val logger = Logger(c, DeviceManager::class.java.name, "DeviceManager")
    /**
     * Mutable slot for a waiting permission continuation; the methods here hand their continuation
     * straight to EnsurePermissionsRunnable instead.
     */
    @JvmField var pendingContinuation: CancellableContinuation<Result<Boolean>>? = null
    @JvmField val connectRequestCode = 1
    @JvmField val scanRequestCode = 2
    @JvmField val locationRequestCode = 3
    @JvmField val bluetoothRequestCode = 4

    /**
     * Derive a 15-character device identifier from the Widevine DRM device unique ID.
     * Any failure is returned as a failed [Result].
     */
    fun getDeviceUniqueId(): Result<String> = try {
        // The UUID passed to MediaDrm selects which DRM scheme is opened.
        val widevineUuid =
            UUID(-1301668207276963122L, -6645017420763422227L)
        val mediaDrm = MediaDrm(widevineUuid)
        // The finally block releases the MediaDrm even when reading the property throws.
        val wvd = try { mediaDrm.getPropertyByteArray("deviceUniqueId") } finally { mediaDrm.release() }
        // Example: bytes [12, -5, 3] print as "[12, -5, 3]" and strip to "1253"; fewer than 15
        // digits makes substring throw, which the catch turns into a failure.
        Result.success(
            Arrays.toString(wvd)
                .replace("[", "").replace("]", "")
                .replace(",", "").replace("-", "")
                .replace(" ", "").substring(0, 15)
        )
    } catch (ex: Throwable) {
        Result.failure(ex)
    }

    @JvmName("ensureBtPermissions")
    suspend fun ensureBtPermissions(c: Context): Result<Boolean> {
        // The cast throws outside any Result if the context is not an Activity.
        val act = c as Activity
        if (ContextCompat.checkSelfPermission(c, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
            logger.log(
                "Bluetooth Connect permission not granted",
                LogLevel.INFO,
                "ensureBTPermissions"
            )
            // The coroutine stays suspended until the runnable's side resumes the continuation
            // with a Result.
            val result = suspendCancellableCoroutine<Result<Boolean>> {

                act.runOnUiThread(
                    EnsurePermissionsRunnable(
                        act,
                        this@DeviceManager, c, it,
                        0
                    )
                )
            }
            // Returning here means the scan permission is never requested after a failed connect
            // request.
            if (result.isFailure) return result
        }

        if (ContextCompat.checkSelfPermission(c, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {

            logger.log("Bluetooth Scan permission not granted", LogLevel.INFO, "ensureBTPermissions")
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

        // Reached when both permissions were already granted or both requests resumed with a
        // success, whatever its Boolean value.
        return Result.success(true)
    }

    @JvmName("ensureLegacyPermissions")
    suspend fun ensureLegacyPermissions(c: Context): Result<Boolean> {
        val act = c as Activity
        // The legacy path asks for BLUETOOTH first, then fine location, in the same
        // suspend-and-resume way.
        if (ContextCompat.checkSelfPermission(c, "android.permission.BLUETOOTH") != PackageManager.PERMISSION_GRANTED) {
            logger.log("Bluetooth permission not granted", LogLevel.INFO, "ensureBTPermissionsLegacy")
            val result = suspendCancellableCoroutine<Result<Boolean>> {

                act.runOnUiThread(
                    EnsurePermissionsRunnable(
                        act,
                        this@DeviceManager, c, it,
                        2
                    )
                )
            }
            if (result.isFailure) return result
        }

        if (ContextCompat.checkSelfPermission(c, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {

            logger.log("Location permission not granted", LogLevel.INFO, "ensureBTPermissionsLegacy")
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

    @JvmName("checkPermissions")
    suspend fun checkPermissions(c: Context): Result<Boolean> {
        // Below Android 12 (S) the legacy Bluetooth and location permissions apply; from S on,
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN do.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            ensureLegacyPermissions(c)
        else
            ensureBtPermissions(c)
    }

    /** Hands a permission result to the waiting call, by the launcher activity's routing. */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) =
        MainActivity.routePermissionResult(this, requestCode, grantResults)

    companion object {

        // Volatile makes an instance written under the lock visible to threads reading it without
        // the lock.
        @JvmField @Volatile
        var instance: DeviceManager? = null

        @JvmStatic
        fun getInstance(c: Context): DeviceManager =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two racing callers from both
                // constructing one; only the first caller's context is used.
                instance ?: DeviceManager(c).also { instance = it }
            }
    }
}
