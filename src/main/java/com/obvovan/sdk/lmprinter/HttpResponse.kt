/*
 * Carries the outcome of an HTTP request: a Result category, the status code, the optional body
 * bytes and the header map.
 */
package com.obvovan.sdk.lmprinter

import java.util.Objects

/**
 * HTTP 回應類別
 */
data class HttpResponse(
  val result: Result,
  val responseCode: Int,
  val responseBody: ByteArray?,
  val responseHeaders: Map<String, List<String>>
) {

  /**
   * Equality compares the result, the code, the body bytes by content, and the headers.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HttpResponse) return false
    if (result != other.result) return false
    if (responseCode != other.responseCode) return false
    // A generated data-class equals compares arrays by reference, so the body is compared by
    // content here; two null bodies count as equal.
    if (!responseBody.contentEquals(other.responseBody)) return false
    if (responseHeaders != other.responseHeaders) return false
    return true
  }

  override fun hashCode(): Int {
    return Objects.hash(result, responseCode, responseBody?.contentHashCode(), responseHeaders)
  }

  enum class Result {
    Success,
    Timeout,
    NoResponse,
    UnknownHost,
    FailedSSL,
    OtherError
  }
}
