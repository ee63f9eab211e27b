/*
 * Groups the error codes for file transfers and the result type that reports them. `ErrorCode`
 * describes how one item ended, and `SummaryErrorCode` describes the whole batch.
 * `makeSummaryCode` builds the summary from per-item success and failure predicates. `Result`
 * holds that summary, a map from each item to its own code, and the logs.
 */
package com.obvovan.sdk.lmprinter

/**
 * The private constructor means `Transfer` is never instantiated and only serves as a namespace
 * for its nested types.
 */
class Transfer private constructor() {

    /**
     * Ids start at 10100, which is `ErrorCodeBaseID`, and `UnknownError` sits at the top of the
     * block.
     */
    enum class ErrorCode(val id: Int) {
        NoError                                (10100),
        UnsupportedFunction                    (10101),
        UnsupportedFunctionByCurrentConnectionInterface(10102),
        FileNotFound(10103),
        UnsupportedFile(10104),
        FileNotForSelectedPrinter(10105),
        PrinterStatusError(10106),
        ConnectionFailed(10107),
        Aborted(10108),
        MissingCredential(10109),
        InvalidCredential(10110),
        ExpiredCredential(10111),
        MismatchedCredentialFormat(10112),
        UnknownError                           (10199);
    }

    /**
     * Ids start at 10000, which is `SummaryErrorCodeBaseID`.
     */
    enum class SummaryErrorCode(val id: Int) {
        AllSuccess(10000),
        PartialSuccess(10001),
        AllFailed(10002),
        InitializationFailed(10003),
        InvalidArgument(10004),

        UnknownError(10099);

        companion object {
            @JvmStatic
            @JvmOverloads
            fun <T> makeSummaryCode(
                array: Collection<T>,
                isSuccessBlock: (T) -> Boolean,
                isFailureBlock: ((T) -> Boolean)? = null,
            ): SummaryErrorCode {
                // The loop only ever sets these flags, so one success anywhere and one failure
                // anywhere are enough to decide the summary.
                var containsSuccess = false
                var containsFailure = false

                for (data in array) {
                    if(isSuccessBlock(data)) {
                        containsSuccess = true
                    }
                    // Without a failure block, anything that is not a success counts as a failure
                    if( isFailureBlock?.invoke(data) ?: !isSuccessBlock(data)) {
                        containsFailure = true
                    }
                }
                // For example, items judged [success, not success] with no failure block set both
                // flags and give `PartialSuccess`. An empty collection sets neither flag and falls
                // through to `AllFailed`.
                return if (containsSuccess) {
                    if (containsFailure) PartialSuccess else AllSuccess
                } else {
                    if (containsFailure) AllFailed else AllFailed
                }
            }
        }
    }

    companion object {
        const val ErrorCodeBaseID = 10100
        const val SummaryErrorCodeBaseID = 10000
    }

    data class Result<T>(
        val errorCode: SummaryErrorCode,
        val errorCodeDetails: Map<T, ErrorCode>,
        val allLogs: List<Log>,
    ) {
        /**
         * The no-argument form gives an `AllSuccess` summary with no details and no logs.
         */
        private constructor() : this(SummaryErrorCode.AllSuccess, hashMapOf(), arrayListOf())
        /**
         * Maps every path to the same error code, so duplicate paths collapse into one map entry.
         */
        constructor(
            summaryErrorCode: SummaryErrorCode,
            paths: List<T>,
            errorCode: ErrorCode,
            allLogs: List<Log>,
        ) : this(summaryErrorCode, paths.associateWith { errorCode }, allLogs)
    }
}
