/*
 * Models a printer's auto power-off delays, kept separately for running on power and on battery.
 * Callers never build one directly. The companion's two entry points take a model plus `Minutes`
 * values and pass them to `AutoPowerOffTimeFactory`, leaving the unused parameters null. The
 * factory returns a `CreateResult` holding either the time or an error code from the 20600 range,
 * along with the logs.
 */
package com.obvovan.sdk.lmprinter.printerconfig

import com.obvovan.ptouch.sdk.Logging
import com.obvovan.sdk.lmprinter.Log
import com.obvovan.sdk.lmprinter.PrinterModel
import org.json.JSONException

data class AutoPowerOffTime(
    val minutesOnPower : Int,
    val minutesOnBattery : Int,
){
    /**
     * The no-argument form sets both delays to zero.
     */
    private constructor() : this(
        0,
        0,
    )

    /**
     * These are data-class instances, so any `Minutes(0)` equals `NeverPowerOff` and any
     * `Minutes(-1)` equals `KeepCurrent`.
     */
    data class Minutes(
        val minutes: Int,
    ){
        companion object{
            @JvmStatic
            val NeverPowerOff = Minutes(0)

            @JvmStatic
            val KeepCurrent = Minutes(-1)
            @JvmStatic
            val Invalid : Minutes = Minutes(-99)
        }

    }

    data class CreateResult(
        val time: AutoPowerOffTime?,
        val errorCode: ErrorCode,
        val allLogs: ArrayList<Log>,
    ) {
        private constructor(): this(null, ErrorCode.Success, ArrayList())

        /**
         * Ids start at 20600, which is `ErrorCodeBaseID`.
         */
        enum class ErrorCode(val id: Int) {
            Success                                         (20600),
            Unsupported(20601),
            UnsupportedFunctionInsteadUseCreateWithMinutes(20602),
            UnsupportedFunctionInsteadUseCreateWithMinutesLegacy(20603),
            InvalidValue(20604),
        }

        companion object {
            const val ErrorCodeBaseID = 20600
        }

    }

    companion object {

        /**
         * Sends the single value with null power and battery values. The caller's method name from
         * `Logging` is passed along to the factory.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun createWithMinutes(
            model: PrinterModel,
            minutes: Minutes,
        ): CreateResult {
            val methodName = Logging.getCurrentMethodName()
            return AutoPowerOffTimeFactory.create(model, minutes, null, null, methodName)
        }

        /**
         * Sends separate power and battery values with a null single value, the reverse of
         * `createWithMinutes`.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun createWithMinutesLegacy(
            model: PrinterModel,
            minutesOnPower : Minutes,
            minutesOnBattery : Minutes,
        ): CreateResult {
            val methodName = Logging.getCurrentMethodName()
            return AutoPowerOffTimeFactory.create(model, null, minutesOnPower, minutesOnBattery, methodName)
        }

    }

}
