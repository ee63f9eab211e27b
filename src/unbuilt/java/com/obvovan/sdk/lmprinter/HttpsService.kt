package com.obvovan.sdk.lmprinter

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLException

/**
 * ipAddress serves both as the URL authority and as the Host header value for every request.
 */
internal class HttpsService(private val ipAddress: String) : IHttpsService {

    @Throws(IOException::class)
    override fun httpsRequest(
        uri: String,
        query: Map<String, String>,
        requestMethod: String,
        requestProperties: Map<String, String>,
        data: ByteArray?,
        context: SSLContext?,
        verifier: HostnameVerifier?,
        listener: ProgressListener?,
        readTimeout: Int,
        connectTimeout: Int
    ): HttpResponse {
        val defaultResponseHeader = emptyMap<String, List<String>>()

        // Keys and values are UTF-8 form-encoded and joined with &, so {"a b": "x&y"} becomes
        // a+b=x%26y. An empty map gives an empty string, and then no ? is added to the URL.
        val serializeQuery = query.entries.joinToString(separator = "&") {
            "${URLEncoder.encode(it.key, StandardCharsets.UTF_8.toString())}=${
                URLEncoder.encode(
                    it.value, StandardCharsets.UTF_8.toString()
                )
            }"
        }

        @Suppress("HttpUrlsUsage") val sURL = "https://${ipAddress}/${uri}" + when {
            serializeQuery.isNotEmpty() -> "?" + serializeQuery
            else -> ""
        }
        val url = URL(sURL)
        val connection: HttpsURLConnection = url.openConnection() as HttpsURLConnection
        // A null context or verifier leaves the connection's default in place.
        context?.let { connection.sslSocketFactory = it.socketFactory }
        verifier?.let { connection.hostnameVerifier = it }
        connection.requestMethod = requestMethod

        for ((key, value) in requestProperties) {
            connection.setRequestProperty(key, value)
        }
        // Host is set after the caller's properties, so it replaces any Host entry passed in
        // requestProperties.
        connection.setRequestProperty("Host", ipAddress)

        // A zero or negative timeout leaves the connection's own default in place.
        if (readTimeout > 0) {
            connection.readTimeout = readTimeout
        }
        if (connectTimeout > 0) {
            connection.connectTimeout = connectTimeout
        }

        // The body is sent only for non-GET methods, and the comparison is case-sensitive; a GET
        // with data sends nothing. Exceptions raised while writing are outside the try below, so
        // they reach the caller as IOException.
        if (requestMethod != "GET" && data != null) {
            connection.setFixedLengthStreamingMode(data.size)
            connection.setRequestProperty("Content-Length", data.size.toString())
            connection.doOutput = true
            connection.outputStream.use { os ->
                os.writeWithProgress(data, BUFFER_SIZE, listener)
            }
        }

        try {
            // Reading responseCode waits for the reply, so timeouts and connection errors during
            // the exchange surface here and are mapped by the catches.
            val responseCode = connection.responseCode
            // Only a 200 response has its body read
            val inputStream = when {
                responseCode == HttpsURLConnection.HTTP_OK -> BufferedInputStream(connection.inputStream)
                else -> null
            }

            // The stream is read in 8 KB chunks until end of stream. Any status other than 200,
            // including other 2xx codes, leaves data null.
            val data = inputStream?.use {
                val buffer = ByteArrayOutputStream()
                val data = ByteArray(BUFFER_SIZE)

                var nRead: Int

                while (inputStream.read(data, 0, data.size).also { nRead = it } != -1) {
                    buffer.write(data, 0, nRead)
                }

                buffer.toByteArray()
            }

            return HttpResponse(
                HttpResponse.Result.Success, responseCode, data, connection.headerFields
            )
        } catch (e: SocketTimeoutException) {
            // These three exceptions are subclasses of IOException, so they must be caught before
            // the general IOException case to keep their own result kinds.
            return HttpResponse(
                HttpResponse.Result.Timeout,
                ERROR_RESPONSE_CODE,
                e.message?.toByteArray(),
                defaultResponseHeader
            )
        } catch (e: UnknownHostException) {
            return HttpResponse(
                HttpResponse.Result.UnknownHost,
                ERROR_RESPONSE_CODE,
                e.message?.toByteArray(),
                defaultResponseHeader
            )
        } catch (e: SSLException) {
            return HttpResponse(
                HttpResponse.Result.FailedSSL,
                ERROR_RESPONSE_CODE,
                e.message?.toByteArray(),
                defaultResponseHeader
            )
        } catch (e: IOException) {
            // Any other I/O failure, such as a refused connection, maps to NoResponse.
            return HttpResponse(
                HttpResponse.Result.NoResponse,
                ERROR_RESPONSE_CODE,
                e.message?.toByteArray(),
                defaultResponseHeader
            )
        } catch (e: Exception) {
            // Non-I/O exceptions are printed and reported as OtherError instead of propagating.
            e.printStackTrace()
            return HttpResponse(
                HttpResponse.Result.OtherError,
                ERROR_RESPONSE_CODE,
                e.message?.toByteArray(),
                defaultResponseHeader
            )
        } finally {
            // Runs on every exit from the try, including each catch's return.
            connection.disconnect()
        }
    }

    companion object {
        private const val BUFFER_SIZE = 8192 // 8 KB
        /**
         * Status code placed in every failure response, since no HTTP status was received.
         */
        private const val ERROR_RESPONSE_CODE = -1
    }
}
