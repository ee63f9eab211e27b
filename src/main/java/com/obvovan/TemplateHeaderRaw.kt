/*
 * Holds the raw fields of a template file header, with the modified time stored both as a Date and
 * as a Long; the private no-argument constructor fills in defaults.
 */
package com.obvovan

import java.util.Date

data class TemplateHeaderRaw private constructor(
    val file_header_mark: Int,

    val file_header_size: Int,

    val series_code: Int,

    val model_code: Int,

    val template_key: Int,

    val checksum: Int,

    val data_size: Int,

    val modified_date_epochmill: Date,

    val modified_date_filetime: Long,

    val file_name: String
) {
    private constructor() : this(0, 0, 0, 0, 0, 0, 0, Date(0L), 0L, "")
}
