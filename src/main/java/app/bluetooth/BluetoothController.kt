/*
 * Keeps foundDevices, the Bluetooth devices that are both in pairedDevices and in a caller's
 * reported list, and tells PeripheralManager listeners when one is added or dropped.
 * processPairedDevices adds devices and purgeStaleDevices removes them under lock, sending
 * DeviceConnected or DeviceDisconnected. Construction registers two broadcast receivers and a
 * preference listener. startDiscovery runs one timed adapter scan, and startMonitoring runs every
 * listener's update loop together.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import app.device.DeviceConnected
import app.device.DeviceDisconnected
import app.devicescan.DeviceManager
import app.logging.Logger
import app.peripheral.PeripheralManager
import app.peripheral.periodicUpdateLoop
import printer.errors.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException

class BluetoothController(val context: Context) {
    @JvmField
    val lock = Any()
    @JvmField
    var enabled = true
    @JvmField
    val listeners = mutableListOf<PeripheralManager>()
    @JvmField
    val bluetoothAdapter: BluetoothAdapter?
    @JvmField
    val log = Logger(context, BluetoothController::class.java.name, "BluetoothController")
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    /**
     * Read once from preferences at construction. It is volatile, so a new value written on one
     * thread is seen by the scan and purge paths running on others.
     */
    @JvmField
    @Volatile
    var verboseLogging = prefs.getBoolean("flutter.verbose_bluetooth_logging", false)
    val deviceFoundReceiver = BluetoothStateReceiver(this, 1)
    val permissionChecker = DeviceManager.getInstance(context)
    @JvmField
    val pairedDevices = mutableListOf<BluetoothDevice>()
    @JvmField
    val foundDevices = arrayListOf<BluetoothDevice>()

    val prefsListener = VerboseLogPrefsListener(this)
    val discoveryReceiver = BluetoothStateReceiver(this, 0)
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // Assigned before the receivers are registered, so their callbacks see the adapter. It is
        // null when the device has no Bluetooth adapter.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        val deviceFilter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CompatApi.registerStateReceiver(context, deviceFoundReceiver, deviceFilter)
        } else {
            context.registerReceiver(deviceFoundReceiver, deviceFilter)
        }

        val discoveryFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CompatApi.registerExportedStateReceiver(context, discoveryReceiver, discoveryFilter)
        } else {
            context.registerReceiver(discoveryReceiver, discoveryFilter)
        }

        prefs.registerOnSharedPreferenceChangeListener(prefsListener)
    }

    fun processPairedDevices(devices: List<BluetoothDevice>) {
        if (devices.isEmpty()) return
        // Filled under the lock but reported only after the lock is released, so listener
        // callbacks don't run while other threads wait on lock.
        val connected = mutableListOf<BluetoothDeviceInfo>()
        synchronized(lock) {
            for (paired in pairedDevices) {
                if (verboseLogging) {
                    log.log("Discovered paired device: ${paired.name} - ${paired.address}", LogLevel.INFO)
                }
                // Example: pairedDevices is [A, B], devices is [B, C] and foundDevices is empty. A
                // is skipped here, B is added, and one DeviceConnected is sent.
                if (devices.none { it.address == paired.address }) continue
                if (foundDevices.none { it.address == paired.address }) {
                    foundDevices.add(paired)
                    connected.add(BluetoothDeviceInfo(paired, bluetoothAdapter!!))
                }
            }
        }
        if (connected.isNotEmpty()) {
            for (dev in connected) {
                for (listener in listeners) listener.onPeripheralRequest(DeviceConnected(dev))
            }
        }
    }

    /**
     * Every found device that is no longer bonded is dropped and reported with DeviceDisconnected;
     * an empty list drops them all.
     */
    fun purgeStaleDevices(devices: List<BluetoothDevice>) {
        // isConnectable opens RFCOMM sockets, so this block may wait on connection attempts while
        // it holds lock.
        synchronized(lock) {
            val iterator = foundDevices.iterator()
            while (iterator.hasNext()) {
                val device = iterator.next()
                // Unpaired devices that can't be reached, or devices no longer reported, are dropped
                val shouldRemove = (pairedDevices.none { it.address == device.address } && !isConnectable(device)) ||
                        devices.none { it.address == device.address }
                // Example: foundDevices is [A, B] and devices is [A]. B goes because it is not
                // reported. A stays if it is paired, since paired devices skip the socket test, or
                // if one of its sockets connects.
                if (shouldRemove) {
                    iterator.remove()
                    removeDevice(device)
                    if (verboseLogging) {
                        log.log("Device purged: ${device.name} - ${device.address}", LogLevel.INFO)
                    }
                }
            }
        }
    }

    fun removeDevice(device: BluetoothDevice) {
        // Removal runs under lock, but listeners are notified outside it, and they are notified
        // even when no found device matched.
        synchronized(lock) { SdkCompat.removeMatching(foundDevices, PredicateAdapter(DeviceMatcher(0, device))) }
        for (listener in listeners) listener.onPeripheralRequest(DeviceDisconnected(device.address))
    }

    /**
     * The devices found so far, as peripherals.
     */
    fun connectedPeripherals(): List<BluetoothDeviceInfo> =
        synchronized(lock) { foundDevices.map { BluetoothDeviceInfo(it, bluetoothAdapter!!) } }

    /**
     * Keeps the listeners' pools up to date: each listener runs its periodic update pass (this
     * controller's discovery among them) until the calling coroutine is cancelled.
     */
    suspend fun startMonitoring() {
        // coroutineScope suspends until every launched loop ends. If one loop throws, the others
        // are cancelled and the exception reaches the caller. listeners is copied first, so
        // listeners added later get no loop.
        coroutineScope {
            for (listener in listeners.toList()) launch { listener.periodicUpdateLoop() }
        }
    }

    suspend fun startDiscovery() {
        if (!enabled) return

        // No discovery runs without granted permissions, and enabled stays true, so a later call
        // can try again.
        if (permissionChecker.checkPermissions(context).isFailure) return

        enabled = false

        val adapter = bluetoothAdapter
        if (adapter != null) {
            if (adapter.isDiscovering) adapter.cancelDiscovery()
            adapter.startDiscovery()
            if (verboseLogging) log.log("Bluetooth discovery started", LogLevel.INFO, "")
        } else if (verboseLogging) {
            log.log("Bluetooth adapter is null", LogLevel.ERROR, "")
        }

        // The scan gets about six seconds. Cancelling the calling coroutine during this wait skips
        // the stop step below.
        delay(6000L)

        val adapter2 = bluetoothAdapter
        // Checked again because the scan may have ended by itself. A null adapter skips the stop.
        if (adapter2 != null && adapter2.isDiscovering) {
            adapter2.cancelDiscovery()
            if (verboseLogging) log.log("Bluetooth discovery stopped", LogLevel.INFO, "")
        }
    }

    companion object {
        fun isConnectable(device: BluetoothDevice): Boolean {
            // A device that reports no UUIDs counts as unreachable, and no socket is tried.
            val uuidParcels = device.uuids ?: return false
            val uuids = uuidParcels.map { it.uuid }
            for (uuid in uuids) {
                try {
                    val socket = device.createRfcommSocketToServiceRecord(uuid)
                    // The first UUID that accepts a connection returns true. Only IOException
                    // moves on to the next UUID. The socket is closed either way.
                    socket.use { it.connect() }
                    return true
                } catch (e: IOException) {
                    // try next uuid
                }
            }
            return false
        }
    }
}
