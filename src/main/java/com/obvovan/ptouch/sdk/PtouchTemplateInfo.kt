package com.obvovan.ptouch.sdk

import java.util.Date

/**
 * Information about a template stored in a printer.
 */
data class PtouchTemplateInfo(
    val key: Int,
    val fileSize: Int,
    val checkSum: Int,

    val modifiedDate: Date,
    val fileName: String,

    val rawModifiedDate: Long
) {
    /**
     * modifiedDate defaults to the creation time while rawModifiedDate stays 0.
     */
    private constructor() : this(0, 0, 0, Date(), "", 0L)
}
