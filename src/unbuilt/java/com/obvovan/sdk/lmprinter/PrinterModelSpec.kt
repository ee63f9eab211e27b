/*
 * Exposes fixed capabilities of one printer model from a JSON spec that the native layer returns
 * and that is parsed once when the instance is built. Scalar properties read fixed keys through
 * typed getters that return 0 or 0.0 when a key is missing or has the wrong type. The label lists
 * first check the series code, then map the supported paper ID list to label sizes and drop IDs
 * with no match.
 */
package com.obvovan.sdk.lmprinter

import com.obvovan.ptouch.sdk.JNIUtil
import com.obvovan.ptouch.sdk.PrinterModelSpecImpl
import com.obvovan.sdk.lmprinter.setting.PTPrintSettings
import com.obvovan.sdk.lmprinter.setting.QLPrintSettings
import org.json.JSONException
import org.json.JSONObject

class PrinterModelSpec(val printerModel: PrinterModel) {


    //---------------------------------------------------------------------------------------------
    // Keys
    //---------------------------------------------------------------------------------------------
    private val supportedLegacyPaperIDListKey = "SupportedLegacyPaperIDListKey"


    //---------------------------------------------------------------------------------------------
    // Properties
    //---------------------------------------------------------------------------------------------
    val modelCode: Int
        get() {
            // Read again from the JSON on every access; a missing key yields 0.
            return getIntValue("ModelSpecLegacyModelCode")
        }

    val seriesCode: Int
        get() {
            return getIntValue("ModelSpecLegacySeriesCode")
        }

    val xdpi: Double
        get() {
            return getDoubleValue("ModelSpecLegacyXdpi")
        }

    val ydpi: Double
        get() {
            return getDoubleValue("ModelSpecLegacyYdpi")
        }

    // Static spec of the model, parsed once at construction
    private val _specJson: JSONObject =
        JSONObject(PrinterModelSpecImpl.getPrintSpecStaticSpec(convertPrinterModel(printerModel)))

    val rawData: JSONObject get() {
        return _specJson
    }

    val supportedQLLabels: Array<QLPrintSettings.LabelSize>
        get() {
            // Returns an empty array, not null, when the series check fails.
            if (!isQLLabelSupported) {
                return arrayOf()
            }

            val ids = getIntListValue(supportedLegacyPaperIDListKey)
            val labels = ids.map {
                // IDs that transQLLabelSize maps to null are filtered out, so the array can be
                // shorter than the ID list.
                MediaInfo.transQLLabelSize(it)
            }.filterNotNull()
            return labels.toTypedArray()
        }

    private val isQLLabelSupported: Boolean
        get() {
            val modelCode = seriesCode
            // Only series code 52 passes; a missing series key reads as 0 and fails.
            if (modelCode == 52) return true
            return false
        }

    val supportedPTLabels: Array<PTPrintSettings.LabelSize>
        get() {
            if (!isPTLabelSupported) {
                return arrayOf()
            }

            // Reads the same paper ID list as the QL getter; only the conversion differs.
            val ids = getIntListValue(supportedLegacyPaperIDListKey)
            val labels = ids.map {
                MediaInfo.transPTLabelSize(it)
            }.filterNotNull()
            return labels.toTypedArray()
        }

    private val isPTLabelSupported: Boolean
        get() {
            val modelCode = seriesCode
            // No code can be both 52 and 48 or 65, so a model never reports both QL and PT labels.
            if (modelCode == 48 || modelCode == 65) {
                return true
            }
            return false
        }


    //---------------------------------------------------------------------------------------------
    // Methods
    //---------------------------------------------------------------------------------------------
    fun getDoubleValue(key: String): Double {
        return try {
            _specJson.getDouble(key)
        } catch (e: JSONException) {
            // A missing or non-numeric key gives 0.0, which looks the same as a stored zero.
            0.0
        }
    }

    fun getIntValue(key: String): Int {
        return try {
            _specJson.getInt(key)
        } catch (e: JSONException) {
            0
        }
    }

    private fun getIntListValue(key: String): ArrayList<Int> {
        return try {
            val value = _specJson.getJSONArray(key)
            // Deserializes the array's JSON text into Int elements; only JSONException is caught,
            // so a missing key gives an empty list.
            val list = JNIUtil.JSONArrayDeserialize(
                Int::class.java,
                value.toString(), null,
            )
            (list as ArrayList<Int>)
        } catch (e: JSONException) {
            ArrayList<Int>()
        }
    }
}
