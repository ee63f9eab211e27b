/*
 * Pairs a printer info request error code with its logs and a description.
 */
package com.obvovan.sdk.lmprinter

data class RequestPrinterInfoError(val code: RequestPrinterInfoErrorCode,
                                   val allLogs: List<Log>,
                                   val errorDescription: String)
