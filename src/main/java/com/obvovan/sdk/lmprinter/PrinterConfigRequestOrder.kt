/*
 * Flags, one per printer setting, choosing which settings to request; all default to false, so
 * none are requested.
 */
package com.obvovan.sdk.lmprinter

data class PrinterConfigRequestOrder(
    var autoPowerOffTime: Boolean = false,
    var bluetoothDeviceName: Boolean = false,
    var jpegPrintAutoScaling: Boolean = false,
    var jpegPrintHalftoneStyle: Boolean = false,
    var printDensity: Boolean = false,
    var printSpeed: Boolean = false,
    var printSpeedPJ: Boolean = false,
)
