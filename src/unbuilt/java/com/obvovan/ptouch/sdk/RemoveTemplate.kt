/*
 * Describes the outcome of a job that removes templates: Result pairs a map from Int to ErrorCode
 * with one SummaryErrorCode and the collected logs. makeSummaryCode reduces a collection to one
 * summary code by recording whether any item succeeded and whether any item failed. Both enums
 * take their ids from base constants in the outer companion, and the private constructor keeps the
 * outer class from being created.
 */
package com.obvovan.ptouch.sdk

import com.obvovan.sdk.lmprinter.Log

class RemoveTemplate private constructor() {
    data class Result(
        val errorCodeDetails: Map<Int, ErrorCode>,
        val errorCode: SummaryErrorCode,
        val allLogs: List<Log>
    ) {
        /**
         * The no-argument default has an empty details map, AllSuccess and no logs.
         */
        private constructor() : this(LinkedHashMap(), SummaryErrorCode.AllSuccess, emptyList())
    }

    /**
     * This enumeration is used to indicate the status of a response to a job to remove a template from
     * a connected printer.
     */
    enum class SummaryErrorCode(val id: Int) {
        AllSuccess(SummaryErrorCodeBaseID + 0),
        PartialSuccess(SummaryErrorCodeBaseID + 1),
        AllFailed(SummaryErrorCodeBaseID + 2),
        InitializationFailed(SummaryErrorCodeBaseID + 3),
        InvalidArgument(SummaryErrorCodeBaseID + 4),
        UnknownError(SummaryErrorCodeBaseID + 99);

        companion object {

            /**
             * Summarizes per-item results: AllSuccess if every item succeeded, PartialSuccess if
             * some did, AllFailed if none did.
             *
             * @return PartialSuccess, AllSuccess, or AllFailed
             */
            @JvmStatic
            fun <T> makeSummaryCode(
                array: Collection<T>,
                isSuccessBlock: (T) -> Boolean
            ): SummaryErrorCode {
                // Passes a null error predicate, so any item that fails isSuccessBlock counts as a
                // failure.
                return makeSummaryCode(array, isSuccessBlock, null)
            }
            @JvmStatic
            fun <T> makeSummaryCode(
                array: Collection<T>,
                isSuccessBlock: (T) -> Boolean,
                isErrorBlock: ((T) -> Boolean)?
            ): SummaryErrorCode {
                // These two flags alone choose the result.
                var containerSaysTrue = false
                var containerSaysFalse = false
                array.forEach {
                    if (isSuccessBlock(it)) {
                        containerSaysTrue = true
                    }
                    // When isErrorBlock is given, success and failure are judged separately, so
                    // one item may count as both or as neither.
                    when(isErrorBlock) {
                        // With no error predicate, failure is the negation of success, so
                        // isSuccessBlock runs a second time for each item.
                        null -> if (! isSuccessBlock(it)) {
                            containerSaysFalse = true
                        }
                        else -> if (isErrorBlock(it)) {
                            containerSaysFalse = true
                        }
                    }
                }

                // For example, [true, false] sets both flags and gives PartialSuccess, and [true,
                // true] gives AllSuccess. When no item succeeded, the result is AllFailed, even if
                // isErrorBlock marked nothing as an error.
                return if (containerSaysTrue) {
                    (
                        if (containerSaysFalse) {
                            SummaryErrorCode.PartialSuccess
                        } else {
                            SummaryErrorCode.AllSuccess
                        }
                    )
                } else {

                    (
                        if (containerSaysFalse) {
                            SummaryErrorCode.AllFailed
                        } else {
                            //This case can happen if the input is an empty array, and should be treated as a failure case.
                            SummaryErrorCode.AllFailed
                        }
                    )
                }
            }
        }
    }

    enum class ErrorCode(val id: Int) {
        NoError(ErrorCodeBaseID + 0),
        Unsupported(ErrorCodeBaseID + 1),
        KeyNotFound(ErrorCodeBaseID + 2),
        ConnectionFailed(ErrorCodeBaseID + 3),
        UnresponsiveState(ErrorCodeBaseID + 4),
        Aborted(ErrorCodeBaseID + 5),
        MissingCredential(ErrorCodeBaseID + 6),
        InvalidCredential(ErrorCodeBaseID + 7),
        ExpiredCredential(ErrorCodeBaseID + 8),
        MismatchedCredentialFormat(ErrorCodeBaseID + 9),
        UnknownError(ErrorCodeBaseID + 99);
    }

    companion object {

        /**
         * Gives SummaryErrorCode ids 21000 to 21004, plus 21099.
         */
        const val SummaryErrorCodeBaseID: Int = 21000

        /**
         * Gives ErrorCode ids 21100 to 21109, plus 21199 for UnknownError.
         */
        const val ErrorCodeBaseID: Int = 21100
    }
}
