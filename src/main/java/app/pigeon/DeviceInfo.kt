package app.pigeon

import app.device.PeripheralInfo
import app.device.StringMapWrapper

/**
 * The device-info map of a printer for Kotlin callers; the map is built by
 * [PrinterInfoKt.toDeviceInfo].
 */
fun PeripheralInfo.toDeviceInfo(): StringMapWrapper = PrinterInfoKt.toDeviceInfo(this)
