/*
 * Reports one result code per printer setting, matching the fields of the update order, plus the
 * logs gathered. The internal constructors either keep another result's codes with new logs or
 * give one code to all seven settings.
 */
package com.obvovan.sdk.lmprinter

data class PrinterConfigUpdateResult(
    val autoPowerOffTime: PrinterConfigUpdateResult.Code,
    val bluetoothDeviceName: PrinterConfigUpdateResult.Code,
    val jpegPrintAutoScaling: PrinterConfigUpdateResult.Code,
    val jpegPrintHalftoneStyle: PrinterConfigUpdateResult.Code,
    val printDensity: PrinterConfigUpdateResult.Code,
    val printSpeed: PrinterConfigUpdateResult.Code,
    val printSpeedPJ: PrinterConfigUpdateResult.Code,
    val allLogs: List<Log>,
) {

    /**
     * Each id is CodeBaseID plus an offset, so Unsupported is 20500 + 2 = 20502 and NotSet is
     * 20598.
     */
    enum class Code(val id: Int) {
        Success(CodeBaseID + 0),
        InvalidValueToSet(CodeBaseID + 1),
        Unsupported(CodeBaseID + 2),
        UnsupportedOption(CodeBaseID + 3),
        UnsupportedConnectionInterface(CodeBaseID + 4),
        CommunicationFailed(CodeBaseID + 5),
        NotSet(CodeBaseID + 98),
        UnknownError(CodeBaseID + 99),
    }

    companion object {
        const val CodeBaseID = 20500
    }

    internal constructor(result: PrinterConfigUpdateResult, allLogs: List<Log>) : this(
        result.autoPowerOffTime, result.bluetoothDeviceName, result.jpegPrintAutoScaling,
        result.jpegPrintHalftoneStyle, result.printDensity, result.printSpeed, result.printSpeedPJ,
        allLogs,
    )

    internal constructor(code: PrinterConfigUpdateResult.Code, allLogs: List<Log>) : this(
        code, code, code, code, code, code, code, allLogs,
    )

    /**
     * Gives every setting NotSet and an empty log list.
     */
    private constructor() : this(Code.NotSet, ArrayList<Log>())
}
