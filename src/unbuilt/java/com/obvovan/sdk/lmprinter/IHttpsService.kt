/*
 * Declares one HTTPS exchange: the body, SSL context, hostname verifier and progress listener
 * default to null, while both timeouts must always be supplied by the caller.
 */
package com.obvovan.sdk.lmprinter

import java.io.IOException
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext

interface IHttpsService {
    @Throws(IOException::class)
    fun httpsRequest(
        uri: String,
        query: Map<String, String>,
        requestMethod: String,
        requestProperties: Map<String, String>,
        data: ByteArray? = null,
        context: SSLContext? = null,
        verifier: HostnameVerifier? = null,
        listener: ProgressListener? = null,
        readTimeout: Int,
        connectTimeout: Int
    ): HttpResponse
}
