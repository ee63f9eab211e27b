/*
 * Writes the array in slices of at most bufferSize, reporting each slice's size rather than a
 * running total, then flushes; empty data only flushes.
 */
@file:JvmName("HttpsServiceKt")

package com.obvovan.sdk.lmprinter

import java.io.OutputStream

internal fun OutputStream.writeWithProgress(
    data: ByteArray, bufferSize: Int = 1024, listener: ProgressListener? = null
) {
    var offset = 0
    while (offset < data.size) {
        val current = kotlin.math.min(bufferSize, data.size - offset)
        write(data, offset, current)
        offset += current
        listener?.onProgress(current)
    }
    flush()
}
