/*
 * Bundles optional printer setting values; every field is a mutable nullable var defaulting to
 * null, so an instance can hold any subset of the seven settings.
 */
package com.obvovan.sdk.lmprinter

import com.obvovan.sdk.lmprinter.printerconfig.AutoPowerOffTime
import com.obvovan.sdk.lmprinter.printerconfig.JpegPrintHalftoneStyle
import com.obvovan.sdk.lmprinter.printerconfig.PrintDensity
import com.obvovan.sdk.lmprinter.printerconfig.PrintSpeed
import com.obvovan.sdk.lmprinter.printerconfig.PrintSpeedPJ

/**
 * As a data class, equals, hashCode and copy() cover all seven fields.
 */
data class PrinterConfigUpdateOrder(
    var autoPowerOffTime: AutoPowerOffTime? = null,
    var bluetoothDeviceName: String? = null,
    var jpegPrintAutoScaling: Boolean? = null,
    var jpegPrintHalftoneStyle: JpegPrintHalftoneStyle? = null,
    var printDensity: PrintDensity? = null,
    var printSpeed: PrintSpeed? = null,
    var printSpeedPJ: PrintSpeedPJ? = null,
)
