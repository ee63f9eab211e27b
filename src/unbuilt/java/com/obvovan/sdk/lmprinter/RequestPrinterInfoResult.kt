/*
 * Pairs printer info that may be absent with the error code from the request.
 */
package com.obvovan.sdk.lmprinter

data class RequestPrinterInfoResult<T>(
    val printerInfo: T?,
    val error: RequestPrinterInfoError
)
