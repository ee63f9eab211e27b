/*
 * Finds attached USB devices whose product and vendor IDs are keys of two fixed tables, and
 * reports each newly registered one to PeripheralManager listeners as DeviceConnected. checkDevice
 * registers a matching device at once when permission is already held. Otherwise it keeps the
 * device in pendingDevice and starts a permission request. A receiver registered at construction
 * listens for that permission action and for attach and detach events.
 */
package app.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import app.bluetooth.CompatApi
import app.device.DeviceConnected
import app.logging.Logger
import app.peripheral.PeripheralManager
import printer.errors.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UsbController(val context: Context) {
    @JvmField
    val lock = Any()
    @JvmField
    val usbManager: UsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    @JvmField
    val log = Logger(context, UsbController::class.java.name, "USBController")
    @JvmField
    val devices = arrayListOf<UsbDeviceInfo>()
    @JvmField
    val permissionAction = "com.example.app.hardware.controllers.usb.USBController"
    @JvmField
    var permissionRequested = false
    @JvmField
    val listeners = mutableListOf<PeripheralManager>()
    @JvmField
    var pendingDevice: UsbDevice? = null

    init {
        val filter = IntentFilter(permissionAction).apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            addAction("android.hardware.usb.action.USB_ACCESSORY_ATTACHED")
            addAction("android.hardware.usb.action.USB_ACCESSORY_DETACHED")
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CompatApi.registerEventReceiver(context, EventBroadcastReceiver(0, this), filter)
        } else {
            context.registerReceiver(EventBroadcastReceiver(0, this), filter)
        }
    }

    fun registerDevice(device: UsbDevice) {
        // Example: a second call for the same deviceName only logs and returns, and listeners are
        // not notified again.
        if (devices.any { it.localName == device.deviceName }) {
            log.log("Device already registered: ${device.deviceName}", LogLevel.INFO)
            return
        }
        val deviceInfo = UsbDeviceInfo(device, usbManager)
        devices.add(deviceInfo)
        log.log("Device registered: ${device.deviceName}", LogLevel.INFO)
        pendingDevice = null
        for (listener in listeners) {
            listener.onPeripheralRequest(DeviceConnected(deviceInfo))
        }
    }

    fun addListener(listener: PeripheralManager) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun requestPermission(device: UsbDevice) {
        if (permissionRequested) return

        val intent = Intent(permissionAction)
        // The explicit package limits the broadcast to this app. FLAG_MUTABLE lets the system add
        // result extras when it sends the broadcast.
        intent.setPackage(context.packageName)
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE)

        // launch returns without waiting for the block, so the flag below is set right after the
        // request is scheduled.
        CoroutineScope(Dispatchers.Main).launch(
            block = LaunchPermissionRequest(this, device, pendingIntent, null) as suspend CoroutineScope.() -> Unit
        )
        permissionRequested = true
    }

    fun scanConnectedDevices() {
        val devList = usbManager.deviceList
        for (device in devList.values) {
            checkDevice(device)
        }
    }

    fun checkDevice(device: UsbDevice) {
        try {
            val productIds = mapOf(
                8309 to "PJ-722", 8310 to "PJ-723", 8311 to "PJ-762", 8312 to "PJ-763",
                8313 to "PJ-763MFi", 8314 to "PJ-773", 8418 to "PJ-822", 8419 to "PJ-823",
                8420 to "PJ-862", 8421 to "PJ-863", 8422 to "PJ-883", 8261 to "RJ-4030",
                8262 to "RJ-4040", 8335 to "RJ-4030Ai", 8369 to "RJ-4230B", 8371 to "RJ-4230B",
                8370 to "RJ-4250WB"
            )
            val vendorIds = mapOf(1273 to "Brother")

            // Both IDs must be keys of the tables. Example: productId 8314 with vendorId 1273
            // passes, while the same productId with any other vendorId returns here.
            if (!productIds.containsKey(device.productId) || !vendorIds.containsKey(device.vendorId)) return

            if (devices.any { it.localName == device.deviceName }) {
                log.log("Device already registered: ${device.deviceName}", LogLevel.INFO)
                return
            }

            // Without permission, the device is kept in pendingDevice and is not registered in
            // this call.
            if (!usbManager.hasPermission(device)) {
                pendingDevice = device
                requestPermission(device)
                log.log("Requesting permission for device: ${device.deviceName}", LogLevel.INFO)
                return
            }

            registerDevice(device)
        } catch (e: Exception) {
            // Any exception from the lookup, the permission check or registration is only logged
            // at DEBUG and is not rethrown.
            log.log("Error while searching for connected USB devices: ${e.message}", LogLevel.DEBUG)
        }
    }
}
