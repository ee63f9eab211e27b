/*
 * Models a print speed as an inches-per-second rate and carries a private raw model id. Creation
 * goes through the companion, which passes either a `Policy` or an explicit `Rate` to
 * `PrintSpeedFactory`, with the other argument null. The factory returns a `CreateResult` holding
 * either the speed or an error from the 20700 range, along with the logs.
 */
package com.obvovan.sdk.lmprinter.printerconfig

import com.obvovan.ptouch.sdk.Logging
import com.obvovan.sdk.lmprinter.Log
import com.obvovan.sdk.lmprinter.PrinterModel
import org.json.JSONException

data class PrintSpeed(
    val rate : Rate,
    private val rawModelID : Int,
) {
    /**
     * The no-argument form uses `Rate1ips` and a raw model id of 0.
     */
    private constructor(): this(
        Rate.Rate1ips,
        0,
    )

    /**
     * Each id matches the ips figure in the name, from 1 to 8.
     */
    enum class Rate(val id: Int) {
        Rate1ips(1),
        Rate2ips(2),
        Rate3ips(3),
        Rate4ips(4),
        Rate5ips(5),
        Rate6ips(6),
        Rate7ips(7),
        Rate8ips(8),
    }

    enum class Policy(val id: Int) {
        AsFastAsPossible(0),
        MiddleSpeed(1),
        AsSlowAsPossible(2),
    }

    data class CreateResult(
        val speed: PrintSpeed?,
        val errorCode: ErrorCode,
        val allLogs: ArrayList<Log>,
    ) {
        private constructor(): this(null, ErrorCode.Success, ArrayList())

        /**
         * Ids start at 20700, which is `ErrorCodeBaseID`.
         */
        enum class ErrorCode(val id: Int) {
            Success                                         (20700),
            Unsupported(20701),
            InvalidValue(20702),
        }

        companion object {
            const val ErrorCodeBaseID = 20700
        }

    }

    companion object {

        /**
         * Passes the policy with a null rate. The caller's method name from `Logging` goes along
         * to the factory.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun createWithPolicy(
            model: PrinterModel,
            policy: Policy,
        ): CreateResult {
            val methodName = Logging.getCurrentMethodName()
            return PrintSpeedFactory.create(model, policy, null, methodName)
        }

        /**
         * Passes the rate with a null policy, the reverse of `createWithPolicy`.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun createWithRate(
            model: PrinterModel,
            rate: Rate,
        ): CreateResult {
            val methodName = Logging.getCurrentMethodName()
            return PrintSpeedFactory.create(model, null, rate, methodName)
        }

    }

}
