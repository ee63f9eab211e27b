/*
 * Keeps the app's registry of Brother printer adapters and decides which one print work goes to. A
 * main-thread collector keeps the registry in step with the peripheral pool. connect builds
 * adapters for Bluetooth or USB peripherals, adds them and announces each one on eventFlow.
 * getActivePrinter picks the printer to use: the active one if it is still enabled, otherwise the
 * default chosen by getDefaultPrinter from shared preferences, otherwise it starts a background
 * scan and returns null. The await and refresh methods run that choice and then hand callers the
 * event flow, the pool flow or a map of the registry.
 */
package app.device

import app.bluetooth.BluetoothDeviceInfo
import app.devicescan.DeviceManager
import app.peripheral.ConnectedPeripheral
import app.peripheral.ConnectionType
import app.peripheral.AdapterType
import app.peripheral.PeripheralManager
import app.peripheral.updatePeripherals
import app.logging.Logger
import app.pigeon.toDeviceInfo
import app.printer.BrotherPrinterAdapter
import app.printer.PrinterConnection
import app.usb.UsbDeviceInfo
import printer.errors.ConnectionErrorType
import printer.errors.ConnectionException
import printer.errors.CoreErrorType
import printer.errors.LogLevel
import printer.errors.PrinterException
import printer.errors.UnsupportedPrinterError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

class PrinterManager(private val context: Context){

    /**
     * Holds the three keys read and written below: defaultPrinterName, defaultPrinterIdentifier
     * and smartManagePrinterVal. A missing string key reads as an empty string.
     */
    private val sharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    private val peripheralManager: PeripheralManager =
        PeripheralManager.getInstance(context)

    /**
     * replay = 1 lets a collector that subscribes later through awaitPrinterStatus still get the
     * latest device event. The extra slot gives tryEmit room, so emitting never suspends. With no
     * subscribers, tryEmit only replaces the replayed value.
     */
    @JvmField
    val eventFlow = MutableSharedFlow<DeviceEvent>(replay = 1, extraBufferCapacity = 1)

    /**
     * Read-only view handed out by awaitPrinterStatus, so callers can collect device events but
     * cannot emit them.
     */
    private val printerStateFlow = eventFlow.asSharedFlow()

    private val printerAdapter = PrinterAdapterHolder(
        context,
    )

    /**
     * Changed by the pool collector on the main thread and read by the channel tasks on their own
     * threads: a copy-on-write list can be iterated while it changes.
     */
    @JvmField
    val printers = CopyOnWriteArrayList<BrotherPrinterAdapter>()

    /**
     * Volatile because setActivePrinter writes it and suspend calls that may run on IO threads
     * read it. setActivePrinter only stores an adapter that is in printers at that moment.
     */
    @JvmField
    @Volatile
    var activePrinter: BrotherPrinterAdapter? = null

    /**
     * getDefaultPrinter prefers this adapter over the stored default, but only while it is enabled
     * and its identifier is still in printers.
     */
    var connectedPrinter: BrotherPrinterAdapter? = null


    /**
     * Serializes refreshPrinters, so two refreshes never build their maps at the same time; the
     * other methods do not take it.
     */
    private val mutex = Mutex()

    /**
     * The pool's state flow: awaitDiscovery returns it as is and the init collector watches it.
     */
    private val printersFlow = peripheralManager.poolFlow

    /** The peripheral pool, which runs the scan passes. */
    val scanner: PeripheralManager get() = peripheralManager

    @JvmField
    val logger = Logger(
        context,
        PrinterManager::class.java.name, "PrinterManager"
    )

    init {
        // This collector runs on the main thread for the life of this singleton. Every list from
        // the peripheral pool is matched against the registry: each new peripheral is turned into
        // a printer adapter, and printers no longer in the pool are dropped.
        CoroutineScope(Dispatchers.Main).launch {
            printersFlow.collect(PeripheralUpdateHandler(0, this@PrinterManager))
        }

        logger.log(
            "Printer Manager Initialized",
            LogLevel.INFO
        )
    }

    /**
     * Accepts only Brother adapters over Bluetooth or USB; Wi-Fi, Zebra and every other adapter
     * type throw UnsupportedPrinterError. A peripheral of the wrong class, or with a null adapter
     * or manager, throws PrinterException. A failure inside the connection or adapter constructors
     * is only logged, and the registry and eventFlow stay untouched.
     */
    fun connect(connectedPeripheral: ConnectedPeripheral) {
        when (connectedPeripheral.adapterType) {
            AdapterType.BrotherPrinterAdapter -> {
                val connectionType = connectedPeripheral.connectionType

                val printer = when (connectionType) {
                    ConnectionType.BLUETOOTH -> {
                        val bluetoothConnectedPeripheral = connectedPeripheral as? BluetoothDeviceInfo
                            ?: throw PrinterException(
                                CoreErrorType.ObjectInitializationFailure,
                                "ConnectedPeripheral is not a CPBluetooth object", 0
                            )

                        val bluetoothAdapter = bluetoothConnectedPeripheral.bluetoothAdapter
                            ?: throw PrinterException(
                                CoreErrorType.ObjectInitializationFailure,
                                "Bluetooth adapter is null", 0
                            )

                        try {
                            val printerConnection = PrinterConnection(
                                bluetoothConnectedPeripheral,
                                bluetoothAdapter,
                                context
                            )
                            BrotherPrinterAdapter(
                                printerConnection,
                                context
                            )
                        } catch (e: Throwable) {
                            e.message?.let { logger.log(it, LogLevel.ERROR) }
                            null
                        }


                    }

                    ConnectionType.USB -> {
                        val usbConnectedPeripheral = connectedPeripheral as? UsbDeviceInfo
                            ?: throw PrinterException(
                                CoreErrorType.ObjectInitializationFailure,
                                "ConnectedPeripheral is not a CPUsb object", 0
                            )

                        val usbManager = usbConnectedPeripheral.usbManager ?: throw PrinterException(
                            CoreErrorType.ObjectInitializationFailure,
                            "USB manager is null", 0
                        )

                        try {
                            val printerConnection = PrinterConnection(
                                usbConnectedPeripheral,
                                usbManager,
                                context
                            )
                            BrotherPrinterAdapter(
                                printerConnection,
                                context
                            )
                        } catch (e: Throwable) {
                            e.message?.let { logger.log(it, LogLevel.ERROR) }
                            null
                        }
                    }

                    ConnectionType.WIFI -> throw UnsupportedPrinterError()

                }

                // Only a built adapter is registered and announced. Nothing checks for an entry
                // with the same identifier, so connecting one peripheral twice adds two adapters,
                // and the find-based lookups below return the first.
                if (printer != null) {
                    printers.add(printer)
                    val event = BrotherPrinterAdapterEvent(printer)
                    eventFlow.tryEmit(event)
                }
            }

            AdapterType.ZebraPrinterAdapter -> {
                throw UnsupportedPrinterError()

            }

            else -> throw UnsupportedPrinterError()
        }
    }

    /**
     * Calls getActivePrinter first, which may itself promote the default printer to active, so the
     * flag reflects that choice. The LinkedHashMap keeps the order of printers, and a repeated
     * identifier keeps only the last adapter's entry. Example: printers [A, B] with B active gives
     * {A: {..., isActivePrinter="false"}, B: {..., isActivePrinter="true"}}.
     */
    suspend fun getPrinterMap(): Map<String, Any> {
        val printerMap: MutableMap<String, Any> = LinkedHashMap()
        val activePrinterIdentifier = getActivePrinter()?.identifier
        printers.forEach {
            val deviceInfo = it.toDeviceInfo()
            val isActive = it.identifier == activePrinterIdentifier
            deviceInfo["isActivePrinter"] = isActive.toString()
            printerMap[it.identifier] = deviceInfo
        }
        return printerMap
    }


    /**
     * Returns null rather than throwing: every exception, including one from setActivePrinter, is
     * logged and turned into null.
     */
    suspend fun getActivePrinter(): BrotherPrinterAdapter? {
        return try {
            // A disabled active printer is treated like no printer, so a new default is tried on
            // each call until an enabled one is found.
            if (activePrinter == null || !activePrinter!!.printer.enabled) {
                logger.log(
                    "No active printer. Choosing a default connection",
                    LogLevel.INFO,
                    "getActivePrinter"
                )
                val defaultPrinter = getDefaultPrinter()
                if (defaultPrinter != null && defaultPrinter.printer.enabled) {
                    try {
                        logger.log(
                            " Found default printer. Setting as active connection. Name: ${defaultPrinter.name}, " +
                                    "Identifier: ${defaultPrinter.identifier}, Connection Type: ${defaultPrinter.connectionType}", LogLevel.INFO,
                            "getActivePrinter"
                        )
                        // setActivePrinter looks the identifier up in printers again, and the
                        // branch then returns the field it stored.
                        setActivePrinter(defaultPrinter.identifier)
                        activePrinter
                    } catch (e: Throwable) {
                        e.message?.let { logger.log(it, LogLevel.ERROR) }
                        null
                    }
                } else {
                    // If no printers are available, search for available printers
                    logger.log(
                        "No printers available. Searching for available printers",
                        LogLevel.INFO,
                        "getActivePrinter"
                    )
                    // The scan is launched and not awaited, so this call returns null now. A later
                    // call can find printers once the pool collector has registered what the scan
                    // found.
                    CoroutineScope(Dispatchers.IO).launch { peripheralManager.updatePeripherals() }
                    null
                }
            } else {
                when (activePrinter!!.connectionType) {
                    ConnectionType.BLUETOOTH -> {
                        // For Bluetooth the active printer is returned only while
                        // DeviceManager.checkPermissions reports success; otherwise the result is
                        // null, but activePrinter keeps its value.
                        val deviceManager = DeviceManager.getInstance(context)
                        val isConnected = deviceManager.checkPermissions(context)
                        if (isConnected.isSuccess) {
                            logger.log(
                                " Found active printer. Name: ${activePrinter!!.name}, " +
                                        "Identifier: ${activePrinter!!.identifier}, " +
                                        "Connection Type: Bluetooth", LogLevel.INFO,
                                "getActivePrinter"
                            )
                            activePrinter
                        } else {
                            null // Bluetooth connection failed
                        }
                    }

                    ConnectionType.USB -> {
                        logger.log(
                            " Found active printer. Name: ${activePrinter!!.name}, " +
                                    "Identifier: ${activePrinter!!.identifier}, " +
                                    "Connection Type: USB", LogLevel.INFO,
                            "getActivePrinter"
                        )

                        activePrinter
                    }

                    ConnectionType.WIFI -> null // Wi-Fi not implemented
                }
            }
        } catch (e: Throwable) {
            logger.log("Error getting active printer: ${e.localizedMessage}", LogLevel.ERROR)
            null // Return null to handle errors gracefully
        }
    }


    @JvmName("awaitPrinterStatus")
    suspend fun awaitPrinterStatus(): Result<SharedFlow<DeviceEvent>> {
        // Runs on IO because getActivePrinter and the preference reads can block.
        return withContext(Dispatchers.IO) {
            val defaultPrinterName = sharedPreferences.getString("defaultPrinterName", "")
            val activePrinter = getActivePrinter()
            // The name is written only while the stored name is missing or empty. With no active
            // printer, putString with null removes the key, so the next call tries again.
            if (defaultPrinterName == "") {
                //set name
                val name = sharedPreferences.edit()
                    .putString("defaultPrinterName", activePrinter?.name)
                name.apply()
            }
            // The result wraps the same shared flow on every call, whether or not a printer was
            // found.
            Result.success(printerStateFlow)
        }
    }



    /**
     * Chooses the scan by the active printer. Bluetooth runs only the Bluetooth monitor's
     * discovery, while USB, Wi-Fi or no active printer runs the full pass. Either scan is awaited
     * before the pool's state flow is returned.
     */
    @JvmName("awaitDiscovery")
    suspend fun awaitDiscovery(): Result<StateFlow<List<ConnectedPeripheral>>> {
        return withContext(Dispatchers.IO) {
            val activePrinter = getActivePrinter()
            if (activePrinter?.connectionType == ConnectionType.BLUETOOTH){
                startBondedDeviceDiscovery()
            }else {
                startDiscovery()
            }
            Result.success(printersFlow)
        }
    }

    @JvmName("refreshPrinters")
    suspend fun refreshPrinters(
    ): Result<Map<String, Any>> {
        // Any Exception while building the map becomes an UnknownError failure, and the original
        // cause is not kept.
        return try {
            mutex.withLock {
                val printerRegistry = getPrinterMap()
                Result.success(printerRegistry)
            }
        } catch (e: Exception) {
            Result.failure(PrinterException(CoreErrorType.UnknownError, null, 0))
        }
    }


    /**
     * Picks in this order: the connected printer if it is still usable, then the adapter with the
     * stored default identifier if it is found and enabled. When both fail, smart management on
     * falls back to the first registered printer and saves it as the new default, while smart
     * management off returns null. Example: stored id X absent from [A, B] with smart management
     * on returns A and stores A's identifier.
     */
    fun getDefaultPrinter(): BrotherPrinterAdapter? {
        //if the setting doesn't exist, we assume the value is true, so safeguard against that
        if (!sharedPreferences.contains("smartManagePrinterVal")) {
            // A missing setting is written as true, matching the default used by the read below,
            // so later reads agree.
            sharedPreferences.edit().putBoolean("smartManagePrinterVal", true).apply()
        }
        return if (sharedPreferences.getBoolean("smartManagePrinterVal", true)) {
            if (isActivePrinterConnected()) {
                connectedPrinter
            } else {
                val defaultPrinter = findDefaultPrinter()
                if (defaultPrinter?.printer?.enabled == true) {
                    defaultPrinter
                } else {
                    val firstAvailablePrinter = printers.firstOrNull()
                    // With an empty registry the identifier is null, and putString with null
                    // removes the stored default.
                    sharedPreferences.edit()
                        .putString(
                            "defaultPrinterIdentifier",
                            firstAvailablePrinter?.identifier
                        ).apply()
                    firstAvailablePrinter
                }
            }
        } else {
            if (isActivePrinterConnected()) {
                connectedPrinter
            } else {
                val defaultPrinter = findDefaultPrinter()
                if (defaultPrinter?.printer?.enabled == true) {
                    defaultPrinter
                } else {
                    null
                }
            }
        }
    }

    /**
     * The default printer's model. With no default printer the result is a NoPrinter failure.
     */
    fun getPrinterInfo(): Result<String> {
        val defaultPrinter = getDefaultPrinter()
            ?: return Result.failure(ConnectionException(ConnectionErrorType.NoPrinter, null, 0))
        return Result.success(defaultPrinter.modelName)
    }

    /**
     * Requires the connected adapter to still be in the registry, so one dropped from the pool is
     * ignored even if it still reports enabled.
     */
    private fun isActivePrinterConnected(): Boolean {
        return connectedPrinter != null && connectedPrinter!!.printer.enabled
                && printers.any { it.identifier == connectedPrinter!!.identifier }
    }

    /**
     * A missing or empty stored identifier yields null without searching; otherwise the first
     * adapter with that identifier is returned.
     */
    private fun findDefaultPrinter(): BrotherPrinterAdapter? {
        val defaultPrinterId = sharedPreferences.getString(
            "defaultPrinterIdentifier", ""
        )
        return if (defaultPrinterId != null && defaultPrinterId.isNotEmpty()) {
            printers.find { it.identifier == defaultPrinterId }
        } else null
    }

    /**
     * Throws NoPrinter before assigning, so an unknown identifier leaves the previous
     * activePrinter in place.
     */
    @Throws(ConnectionException::class )
    fun setActivePrinter(identifier: String) {
        val printer = printers.find { it.identifier == identifier }
        activePrinter = printer?:throw ConnectionException(
            ConnectionErrorType.NoPrinter, null, 0
        )
    }

    /** A Bluetooth-only pass: discovery, after which the bonded devices are refreshed. */
    private suspend fun startBondedDeviceDiscovery() {
        peripheralManager.bluetoothMonitor.startDiscovery()
    }

    /** A full scan pass over every controller. */
    private suspend fun startDiscovery() {
        peripheralManager.updatePeripherals()
    }

    companion object {
        @Volatile
        private var instance: PrinterManager? = null

        /**
         * Double-checked locking on the volatile field: the second null check inside the lock
         * stops two threads from both building a manager. Only the first caller's context is used,
         * and later contexts are ignored.
         */
        fun getInstance(context: Context): PrinterManager =
            instance ?: synchronized(this) {
                instance ?: PrinterManager(context).also { instance = it }
            }
    }
}
