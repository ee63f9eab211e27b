/*
 * Builds a DtPrintSettings from one JSON text in a single pass. Required keys are read with get
 * methods and optional ones with isNull checks or opt methods, enum names become constants through
 * valueOf, and every result is boxed and passed by position to the constructor. A missing required
 * key raises JSONException, and an unknown enum name raises IllegalArgumentException from valueOf.
 * Optional strings are normalised so that absent, JSON null and blank all become null. Optional
 * numbers and flags never become null; they take the opt defaults instead.
 */
package app.pigeon;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import app.print.job.MeasureUnit;
import app.print.job.PaperSize;
import app.print.job.PaperType;
import app.print.job.DtPrintSettings;
import app.print.job.BrotherPrinterModel;
import app.print.job.Rotation;
import kotlin.text.StringsKt;

public abstract class TemplateJsonParser {
    /**
     * The required keys are templateName, templateVersion, modelName, paperWidth, paperLength,
     * paperSizeUnit, paperSize, paperType and feedMode. If any of them is absent, its get call
     * throws JSONException and no settings object is returned.
     */
    public static DtPrintSettings parseTemplate(String str) throws JSONException {
        JSONObject json = new JSONObject(str);
        String templateName = json.getString("templateName");
        String templateVersion = json.getString("templateVersion");
        // isNull is true both for an absent key and for JSON null, so either case skips getString.
        // The blank check then folds empty or whitespace-only text into null too, so
        // "modelVersion": "  " yields null. The same pattern repeats for fileNameMask, energyRank,
        // rollCase, printSpeed, printDensity, imageOffsetX and imageOffsetY.
        String modelVersion = json.isNull("modelVersion") ? null : json.getString("modelVersion");
        if (modelVersion == null || StringsKt.isBlank(modelVersion)) {
            modelVersion = null;
        }
        String fileNameMask = json.isNull("fileNameMask") ? null : json.getString("fileNameMask");
        if (fileNameMask == null || StringsKt.isBlank(fileNameMask)) {
            fileNameMask = null;
        }
        String modelName = json.getString("modelName");
        // valueOf matches the constant name exactly, case included. A name with no matching
        // constant throws an unchecked exception that escapes this method, even though only
        // JSONException is declared.
        BrotherPrinterModel model = BrotherPrinterModel.valueOf(modelName);
        // optInt returns 0 when the key is absent or cannot be converted to a number, so a
        // template without minCopies or maxCopies yields 0 rather than null.
        int minCopies = json.optInt("minCopies");
        int maxCopies = json.optInt("maxCopies");
        double paperWidth = json.getDouble("paperWidth");
        double paperLength = json.getDouble("paperLength");
        // optDouble returns NaN when the key is absent or not numeric, so the boxed Double passed
        // on later is NaN rather than null. Because NaN never equals itself, a consumer can detect
        // the missing value only with isNaN. The same holds for every optDouble field here,
        // reflectImage included.
        double imageAreaWidth = json.optDouble("imageAreaWidth");
        String paperSizeUnitName = json.getString("paperSizeUnit");
        MeasureUnit paperSizeUnit = MeasureUnit.valueOf(paperSizeUnitName);
        double imageAreaLength = json.optDouble("imageAreaLength");
        // Unit keys are optional, but when present each must name a MeasureUnit constant. An
        // absent or null key gives null, unlike the NaN default of the sizes the unit qualifies.
        // markUnit, offsetUnit and rotateImage follow the same rule.
        MeasureUnit imageAreaUnit = json.isNull("imageAreaUnit") ? null : MeasureUnit.valueOf(json.getString("imageAreaUnit"));
        double maxLength = json.optDouble("maxLength");
        double minLength = json.optDouble("minLength");
        String paperSizeName = json.getString("paperSize");
        PaperSize paperSize = PaperSize.valueOf(paperSizeName);
        String paperTypeName = json.getString("paperType");
        PaperType paperType = PaperType.valueOf(paperTypeName);
        String feedMode = json.getString("feedMode");
        double markLength = json.optDouble("markLength");
        double markVerticalOffset = json.optDouble("markVerticalOffset");
        MeasureUnit markUnit = json.isNull("markUnit") ? null : MeasureUnit.valueOf(json.getString("markUnit"));
        String energyRank = json.isNull("energyRank") ? null : json.getString("energyRank");
        if (energyRank == null || StringsKt.isBlank(energyRank)) {
            energyRank = null;
        }
        String rollCase = json.isNull("rollCase") ? null : json.getString("rollCase");
        if (rollCase == null || StringsKt.isBlank(rollCase)) {
            rollCase = null;
        }
        String printSpeed = json.isNull("printSpeed") ? null : json.getString("printSpeed");
        if (printSpeed == null || StringsKt.isBlank(printSpeed)) {
            printSpeed = null;
        }
        String printDensity = json.isNull("printDensity") ? null : json.getString("printDensity");
        if (printDensity == null || StringsKt.isBlank(printDensity)) {
            printDensity = null;
        }
        // optBoolean gives false for a missing key, so an absent flag cannot be told apart from an
        // explicit false.
        boolean usingCarbonCopyPaper = json.optBoolean("usingCarbonCopyPaper");
        boolean printDashedLine = json.optBoolean("printDashedLine");
        int extraFeedDots = json.optInt("extraFeedDots");
        int imageAreaLengthRes = json.optInt("imageAreaLengthRes");
        int physicalOffsetX = json.optInt("physicalOffsetX");
        int physicalOffsetY = json.optInt("physicalOffsetY");
        String imageOffsetX = json.isNull("imageOffsetX") ? null : json.getString("imageOffsetX");
        if (imageOffsetX == null || StringsKt.isBlank(imageOffsetX)) {
            imageOffsetX = null;
        }
        String imageOffsetY = json.isNull("imageOffsetY") ? null : json.getString("imageOffsetY");
        if (imageOffsetY == null || StringsKt.isBlank(imageOffsetY)) {
            imageOffsetY = null;
        }
        MeasureUnit offsetUnit = json.isNull("offsetUnit") ? null : MeasureUnit.valueOf(json.getString("offsetUnit"));
        double paddingLeft = json.optDouble("paddingLeft");
        double paddingRight = json.optDouble("paddingRight");
        double paddingTop = json.optDouble("paddingTop");
        double paddingBottom = json.optDouble("paddingBottom");
        double marginLeft = json.optDouble("marginLeft");
        double marginRight = json.optDouble("marginRight");
        double marginTop = json.optDouble("marginTop");
        double marginBottom = json.optDouble("marginBottom");
        Rotation rotateImage = json.isNull("rotateImage") ? null : Rotation.valueOf(json.getString("rotateImage"));
        double reflectImage = json.optDouble("reflectImage");
        // optJSONObject returns null for a missing key or for a value that is not an object, and
        // additionalProperties then stays null rather than becoming an empty map.
        JSONObject additionalPropertiesJson = json.optJSONObject("additionalProperties");
        LinkedHashMap additionalProperties = additionalPropertiesJson != null ? JsonObjectConverter.toMap(additionalPropertiesJson) : null;
        // These wrappers always hold a value, because they box the primitive opt defaults: 0, NaN
        // or false when the key was absent.
        Integer minCopiesValue = Integer.valueOf(minCopies);
        Integer maxCopiesValue = Integer.valueOf(maxCopies);
        Double imageAreaWidthValue = Double.valueOf(imageAreaWidth);
        Double imageAreaLengthValue = Double.valueOf(imageAreaLength);
        Double maxLengthValue = Double.valueOf(maxLength);
        Double minLengthValue = Double.valueOf(minLength);
        Double markLengthValue = Double.valueOf(markLength);
        Double markVerticalOffsetValue = Double.valueOf(markVerticalOffset);
        Boolean usingCarbonCopyPaperValue = Boolean.valueOf(usingCarbonCopyPaper);
        Boolean printDashedLineValue = Boolean.valueOf(printDashedLine);
        Integer extraFeedDotsValue = Integer.valueOf(extraFeedDots);
        Integer imageAreaLengthResValue = Integer.valueOf(imageAreaLengthRes);
        Integer physicalOffsetXValue = Integer.valueOf(physicalOffsetX);
        Integer physicalOffsetYValue = Integer.valueOf(physicalOffsetY);
        Double paddingLeftValue = Double.valueOf(paddingLeft);
        Double paddingRightValue = Double.valueOf(paddingRight);
        Double paddingTopValue = Double.valueOf(paddingTop);
        Double paddingBottomValue = Double.valueOf(paddingBottom);
        Double marginLeftValue = Double.valueOf(marginLeft);
        Double marginRightValue = Double.valueOf(marginRight);
        Double marginTopValue = Double.valueOf(marginTop);
        Double marginBottomValue = Double.valueOf(marginBottom);
        Double reflectImageValue = Double.valueOf(reflectImage);
        // The argument order must match the DtPrintSettings constructor. Many neighbouring
        // arguments share a type, so a swap would still compile.
        return new DtPrintSettings(templateName, templateVersion, modelVersion, fileNameMask, model, minCopiesValue, maxCopiesValue, paperWidth, paperLength, imageAreaWidthValue, paperSize, paperSizeUnit, imageAreaLengthValue, imageAreaUnit, maxLengthValue, minLengthValue, paperType, feedMode, markLengthValue, markVerticalOffsetValue, markUnit, energyRank, rollCase, printSpeed, printDensity, usingCarbonCopyPaperValue, printDashedLineValue, extraFeedDotsValue, imageAreaLengthResValue, physicalOffsetXValue, physicalOffsetYValue, imageOffsetX, imageOffsetY, offsetUnit, paddingLeftValue, paddingRightValue, paddingTopValue, paddingBottomValue, marginLeftValue, marginRightValue, marginTopValue, marginBottomValue, rotateImage, reflectImageValue, additionalProperties);
    }
}
