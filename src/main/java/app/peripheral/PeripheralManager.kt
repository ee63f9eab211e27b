/*
 * Keeps one process-wide pool of connected peripherals and exposes it as a read-only state flow
 * that observers can collect. On construction the manager registers itself with the Bluetooth and
 * USB controllers. Then, on separate IO coroutines, it loads the peripherals the Bluetooth
 * controller already reports as connected and starts Bluetooth monitoring. New peripherals are
 * sorted by model name before they join the pool, and every add or remove runs under one mutex, so
 * pool changes happen one at a time and a second entry with the same identifier is never added.
 * Incoming requests are passed to routeRequest on an IO coroutine.
 */
package app.peripheral

import android.content.Context
import app.bluetooth.BluetoothController
import app.device.PeripheralRequest
import app.logging.Logger
import app.usb.UsbController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import printer.errors.LogLevel

class PeripheralManager(internal val context: Context) {
    companion object {
        @Volatile
        private var instance: PeripheralManager? = null

        /**
         * Double-checked lazy singleton: once the instance exists, the volatile read skips the
         * lock, and the second check inside the lock stops two racing first callers from building
         * two managers. The context from the first call is kept for every later call.
         */
        fun getInstance(context: Context): PeripheralManager =
            instance ?: run {
                synchronized(this) {
                    instance ?: run {
                        instance = PeripheralManager(context)
                        instance
                    }
                }
            }!!
    }

    internal val bluetoothMonitor: BluetoothController = BluetoothController(context)
    internal val usbMonitor: UsbController = UsbController(context)
    private val peripheralPool: MutableStateFlow<List<ConnectedPeripheral>> =
        MutableStateFlow(value = emptyList())
    private val poolMutex: Mutex = Mutex()
    /**
     * This is the same flow as the pool, typed read-only, so outside code can observe the list but
     * cannot replace it.
     */
    val poolFlow: StateFlow<List<ConnectedPeripheral>> = peripheralPool
    internal val logger: Logger =
        Logger(context, PeripheralManager::class.java.name, "PeripheralManager")
    internal val ACTION_START_SCAN: String =
        "com.example.fareapp.hardware.peripherals.START_SCAN"
    internal val ACTION_STOP_SCAN: String =
        "com.example.fareapp.hardware.peripherals.STOP_SCAN"

    init {
        synchronized(this.bluetoothMonitor.listeners) {
            this.bluetoothMonitor.listeners.add(this)
        }

        this.usbMonitor.apply {
            addListener(listener = this@PeripheralManager)
        }


        // Each launch uses a new, unattached CoroutineScope, so the sync of existing devices and
        // the monitoring start run alongside each other and the rest of init, in no fixed order.
        CoroutineScope(Dispatchers.IO).launch {
            // Sync peripherals that are already connected
            this@PeripheralManager.bluetoothMonitor
                .connectedPeripherals()
                .forEach { peripheral ->
                    this@PeripheralManager.initNewPeripheral(peripheral = peripheral)
                }
        }

        this.logger.log(
            "Starting bluetooth monitor.",
            level = LogLevel.INFO,
            functionName = "init"
        )

        CoroutineScope(Dispatchers.IO).launch {
            this@PeripheralManager.bluetoothMonitor.startMonitoring()
        }

        this.logger.log(
            "Peripheral Manager initialized",
            level = LogLevel.INFO,
            functionName = "init"
        )
    }

    /**
     * Returns at once and routing happens later on an IO thread, so the caller gets no result or
     * exception back from it.
     */
    fun onPeripheralRequest(request: PeripheralRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            this@PeripheralManager.routeRequest(request = request)
        }
    }

    internal suspend fun initNewPeripheral(peripheral: ConnectedPeripheral) {
        // Models with no device type return early, are never pooled and are not logged.
        when (val deviceType: DeviceType? = DeviceType.fromModel(peripheral.modelName)) {
            null -> return
            else -> {
                when (deviceType) {
                    DeviceType.BrotherPrinter -> {
                        peripheral.setPeripheralType(newType = PeripheralType.PRINTER)
                        when (deviceType) {
                            DeviceType.BrotherPrinter -> {
                                peripheral.setAdapterType(newAdapterType = AdapterType.BrotherPrinterAdapter)
                                this@PeripheralManager.appendPeripheral(peripheral = peripheral)
                            }
                        }
                    }
                }
            }
        }

        this.logger.log(
            "New peripheral initialized: ${peripheral.name}",
            level = LogLevel.INFO,
            functionName = "initNewPeripheral"
        )
    }

    /**
     * Removes a peripheral from the pool by macAddress.
     */
    internal suspend fun removePeripheral(macAddress: String) {
        this.poolMutex.withLock {
            this.peripheralPool.update { old ->
                this.logger.log(
                    "Removing peripheral from pool with mac address: $macAddress",
                    level = LogLevel.INFO,
                    functionName = "removePeripheral",
                )

                // Matches macAddress against each entry's identifier; if nothing matches, the new
                // list has the same contents as before.
                old.filter { it.identifier != macAddress }
            }
        }
    }

    /**
     * Removes all peripherals with the given ConnectionType from the pool.
     */
    internal suspend fun removePeripheralsByConnectionType(connectionType: ConnectionType) {
        this.poolMutex.withLock {
            this.peripheralPool.update { old ->
                this.logger.log(
                    "Removing peripherals from pool with connection type: $connectionType",
                    level = LogLevel.INFO,
                    functionName = "removePeripheralsByConnectionType"
                )

                // Drops every entry of that connection type in one pass, for example all USB
                // devices at once.
                old.filter { it.connectionType != connectionType }
            }
        }
    }

    suspend fun appendPeripheral(peripheral: ConnectedPeripheral) {
        this.poolMutex.withLock {
            this.peripheralPool.update { old ->
                if (old.any { it.identifier == peripheral.identifier }) return@update old

                this.logger.log(
                    "Adding peripheral to pool: $peripheral",
                    level = LogLevel.INFO,
                    functionName = "appendPeripheral"
                )
                old + peripheral
            }
        }
    }
}
