/*
 * Holds the outcome of reading printer settings: one Report per setting, pairing a status Code
 * with a value that may be null, plus a log list. The code-only constructor gives every Report the
 * same code and no value. The internal constructor reuses another result's reports with a
 * different log list.
 */
package com.obvovan.sdk.lmprinter

import com.obvovan.sdk.lmprinter.printerconfig.AutoPowerOffTime
import com.obvovan.sdk.lmprinter.printerconfig.JpegPrintHalftoneStyle
import com.obvovan.sdk.lmprinter.printerconfig.PrintDensity
import com.obvovan.sdk.lmprinter.printerconfig.PrintSpeed
import com.obvovan.sdk.lmprinter.printerconfig.PrintSpeedPJ

data class PrinterConfigRequestResult internal constructor(
    val autoPowerOffTime: Report<AutoPowerOffTime>,
    val bluetoothDeviceName: Report<String>,
    val jpegPrintAutoScaling: Report<Boolean>,
    val jpegPrintHalftoneStyle: Report<JpegPrintHalftoneStyle>,
    val printDensity: Report<PrintDensity>,
    val printSpeed: Report<PrintSpeed>,
    val printSpeedPJ: Report<PrintSpeedPJ>,
    val allLogs: MutableList<Log>,
) {
    /**
     * With no arguments, every setting reports NotGet and the log list starts empty.
     */
    private constructor() : this(Code.NotGet, mutableListOf())

    constructor(
        code: Code,
        allLogs: MutableList<Log>,
    ) : this(
        Report(code, null),
        Report(code, null),
        Report(code, null),
        Report(code, null),
        Report(code, null),
        Report(code, null),
        Report(code, null),
        allLogs
    )

    /**
     * The same Report objects are passed through, so both results share them.
     */
    internal constructor(result: PrinterConfigRequestResult, allLogs: MutableList<Log>) : this(
        result.autoPowerOffTime,
        result.bluetoothDeviceName,
        result.jpegPrintAutoScaling,
        result.jpegPrintHalftoneStyle,
        result.printDensity,
        result.printSpeed,
        result.printSpeedPJ,
        allLogs
    )

    data class Report<T>(val code: Code, val value: T?) {
        private constructor() : this(Code.NotGet, null)
    }
    /**
     * Each id is CodeBaseID plus an offset, e.g. Success is 20400 and UnknownError is 20499.
     */
    enum class Code(val id: Int) {
        Success(CodeBaseID + 0),
        Unsupported(CodeBaseID + 1),
        UnsupportedOption(CodeBaseID + 2),
        UnsupportedConnectionInterface(CodeBaseID + 3),
        CommunicationFailed(CodeBaseID + 4),
        NotGet(CodeBaseID + 98),
        UnknownError(CodeBaseID + 99)
    }

    companion object {
        const val CodeBaseID = 20400
    }
}
