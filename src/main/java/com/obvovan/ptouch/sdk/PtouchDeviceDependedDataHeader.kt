package com.obvovan.ptouch.sdk

import java.util.Date

/**
 * Header information about data stored in a printer.
 */
data class PtouchDeviceDependedDataHeader(
    val dataKind: DataKind,

    val version: String,

    val name: String,

    val modifiedDate: Date,

    val dataSize: Int,

    val destinationCode: String
) {
    /**
     * Unlike the epoch defaults elsewhere, Date() here takes the current time when the object is
     * built.
     */
    private constructor() : this(DataKind.Other, "", "", Date(), 0, "")

    /**
     * The types of data stored in a printer.
     */
    enum class DataKind(val id: Int) {
        // Ids must stay unique, because valueFromID returns the first kind whose id matches.
        Template(0),
        Database(1),
        Media(2),
        Font(3),
        MainFirm(4),
        BootFirm(5),
        BluetoothFirm(6),
        AnyFirm(7),
        UserData(8),
        Other(9);

        companion object {
            /** Returns the kind with the given id, or [Other] if none matches. */
            @JvmStatic
            fun valueFromID(target: Int): DataKind {
                // Any id with no match, such as 42, maps to Other, so it cannot be told apart from
                // 9.
                DataKind.values().forEach {
                    if (it.id == target) {
                        return it;
                    }
                }
                return Other
            }
        }
    }
}
