package com.obvovan.sdk.lmprinter

import java.util.Objects

/**
 * Interface to be implemented for underlying raw handle which observes HTTP(s)
 */
interface IHttpObserver {
    /**
     * hint of credential you want to use
     */
    enum class CredentialType {
        None, EWS_Password
    }

    /**
     * data content type you want to specify/use
     */
    enum class HTTP_Data_ContentType {
        JSON_UTF_8, BINARY, XML_UTF_8, X_WWW_FORM_URL_ENCODED,

        /**
         * This value suppresses way to set Content-Type
         */
        Other, None
    }

    /**
     * Method choices which restrict your design
     */
    enum class HTTP_Method {
        /**
         * Simple GET
         */
        GET,

        /**
         * POST method
         */
        POST,

        /**
         * GET("X-HTTP-Method-Override" = "GET")
         */
        GET_OVER_POST,

        /**
         * PUT(but actually use POST command with "X-HTTP-Method-Override" = "PUT")
         */
        PUT_OVER_POST,
    }

    /**
     * Response type which drops much fragmental info.
     * must be represented as HTTPResponse-class-like map.
     */
    data class HttpResponse(
        val metaErrorCode: MetaErrorCode,
        val metaErrorMessage: String,
        val statusCode: Int,
        val data: ByteArray,
        val dataType: HTTP_Data_ContentType
    ) {
        /**
         * A data class compares ByteArray properties by reference. This override compares data by
         * content, and every other property must also match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HttpResponse) return false
            if (metaErrorCode != other.metaErrorCode) return false
            if (metaErrorMessage != other.metaErrorMessage) return false
            if (statusCode != other.statusCode) return false
            if (!data.contentEquals(other.data)) return false
            return dataType == other.dataType
        }

        /**
         * Kept consistent with equals: data contributes its content hash, so responses that are
         * equal by content hash alike.
         */
        override fun hashCode(): Int {
            return Objects.hash(metaErrorCode, metaErrorMessage, statusCode, data.contentHashCode(), dataType)
        }

        /**
         * meta error reasons(not includes HTTP status codes)
         * every platform distinguish Meta-Errors from HTTP status code.
         */
        enum class MetaErrorCode {
            /**
             * Just received HTTP response.(see HTTP status code)
             * even if we didn't get neither 200 family nor 300 family,
             * this layer considered msg transport went successfully.
             */
            ResponseReceived,
            MissingCredential,
            InvalidCredential,
            ExpiredCredential,
            MismatchedCredentialFormat,
            ConnectionFailed,
            SequenceLogicError
        }
    }

    /**
     * implementer must monitor safe timing of suspend raw port
     * @return suspending state
     */
    fun suspendRawPort(): Boolean

    /**
     * implementer must monitor safe timing of release raw port
     * @return suspending state(though, sometimes not used because we already lost state of the obj)
     */
    fun releaseRawPort(): Boolean

    /**
     * implementer must monitor which credential type it requires.
     * @return CredentialType which implementer want to specify
     */
    fun attachedCredentialType(): CredentialType

    /**
     * Basic HTTP Method should work.
     * implementer must monitor safe timing of release HttpResponse.
     * frame work and library needs explicitly know non-2xx-3xx HTTP code
     * used to determined printer model attribute.
     * @param subPath subpath of eWeb, like ("ews/f...", "ipp", ...)
     * @param method in IHttpObserver.HTTP_Method
     * @param headers HTTP headers except of Auth and Content-Type.
     * @param data optional data, fit with contentTypeKey
     * @param contentType expected http content type, builder might add [contentTypeKey -> contentType]
     * @param credential producer might add [Auth -> credential]
     * @param timeout threshold of blocking period
     * @return HttpResponse (non types)
     */
    fun httpRequest(
        subPath: String,
        method: HTTP_Method,
        headers: Map<String, String>,
        data: ByteArray?,
        contentType: HTTP_Data_ContentType,
        credential: CredentialType,
        timeout: Int
    ): HttpResponse
}
