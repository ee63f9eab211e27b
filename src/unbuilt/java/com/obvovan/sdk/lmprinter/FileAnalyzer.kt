/*
 * Analyzes a PD3 file in native code and returns its device-dependent header together with an
 * error record. analyzePD3 registers a log callback, calls the JNI analyzer and deserializes its
 * JSON into Result. It then rebuilds the Error so that its logs are the ones gathered during the
 * call and its description comes from the first of them.
 */
package com.obvovan.sdk.lmprinter

import com.obvovan.ptouch.sdk.JNIUtil
import com.obvovan.ptouch.sdk.JNIWrapper
import com.obvovan.ptouch.sdk.Logging
import com.obvovan.ptouch.sdk.PtouchDeviceDependedDataHeader
import org.json.JSONException

class FileAnalyzer {
    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        @Throws(JSONException::class)
        fun analyzePD3(filePath: String): Result<PtouchDeviceDependedDataHeader> {
            val logs: MutableList<Log> = mutableListOf()
            val callMethodName = Logging.getCurrentMethodName()
            Logging.setNewGlobalLogging(callMethodName) { it }

            val logCallback = Logging.LoggingCallback { log: Log ->
                logs.add(log)
            }
            // The callback is registered before the native call, so any log passed to it during
            // the analysis lands in logs.
            Logging.addCallback(logCallback)
            val json = JNIWrapper.FileAnalyzerAnalyzePD3JNI(filePath)
            val report = JNIUtil.JSONObjectDeserialize(
                Result::class.java,
                arrayOf<Class<*>>(PtouchDeviceDependedDataHeader::class.java),
                json,
                hashMapOf(
                    "allLogs" to "",
                    "description" to "",
                    "modifiedDate" to "modifiedDateByEpochMill"
                )
            ) as Result<PtouchDeviceDependedDataHeader>

            // Only the code is kept from the deserialized error; when no logs were collected, the
            // description is empty.
            val localLog = logs.firstOrNull()
            return Result(
                report = report.report,
                Error(
                    code = report.error.code,
                    allLogs = logs,
                    description = localLog?.errorDescription ?: ""
                )
            )
        }
    }

    data class Result<T>(val report: T, val error: Error) {
        @Suppress("UNCHECKED_CAST")
        private constructor() : this(null as T, Error(Error.Code.NoError, mutableListOf(), ""))
    }

    data class Error(
        val code: Code,
        val allLogs: List<Log>,
        val description: String
    ) {
        private constructor() : this(Code.NoError, mutableListOf(), "")

        enum class Code(val id: Int) {
            // Ids are offsets from 40000: NoError is 40000, FileNotFound 40001,
            // FileFormatIncorrectly 40002 and UnknownError 40099.
            NoError(ErrorCodeBaseID),
            FileNotFound(ErrorCodeBaseID + 1),
            FileFormatIncorrectly(ErrorCodeBaseID + 2),
            UnknownError(ErrorCodeBaseID + 99)
        }

        companion object {
            // error code =  40000 + ...
            const val ErrorCodeBaseID : Int = 40000
        }
    }
}
