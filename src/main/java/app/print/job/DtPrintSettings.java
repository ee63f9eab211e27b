/*
 * Carries every setting parsed from one print template as public final fields, with value-based
 * equals, hashCode and toString. equals checks the fields in declaration order and returns false
 * at the first difference. hashCode folds the same fields in the same order, so the two stay
 * consistent, and toString lists them in that order too. Fields that may look optional fall into
 * two groups: some are checked in a null-tolerant way, and others get direct calls that throw on
 * null.
 */
package app.print.job;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

/**
 * Holder of one template's print settings. Every field takes part in equals, hashCode and
 * toString, in declaration order. The constructor stores each argument as given and checks
 * nothing, so the nullability rules below are only enforced when equals or hashCode run.
 */
public final class DtPrintSettings {
    public final String templateName;
    public final String templateVersion;
    public final String modelVersion;
    public final String fileNameMask;
    public final BrotherPrinterModel modelName;
    /**
     * Boxed, yet dereferenced by both equals and hashCode, so a null here makes both methods
     * throw.
     */
    public final Integer minCopies;
    public final Integer maxCopies;
    /**
     * Primitive, so it can't be null; the same holds for paperLength.
     */
    public final double paperWidth;
    public final double paperLength;
    public final Double imageAreaWidth;
    public final PaperSize paperSize;
    public final MeasureUnit paperSizeUnit;
    public final Double imageAreaLength;
    /**
     * Null-tolerant in both methods: equals compares it by reference and hashCode folds 0 for
     * null. markUnit, offsetUnit and rotateImage behave the same way.
     */
    public final MeasureUnit imageAreaUnit;
    public final Double maxLength;
    public final Double minLength;
    public final PaperType paperType;
    public final String feedMode;
    public final Double markLength;
    public final Double markVerticalOffset;
    public final MeasureUnit markUnit;
    public final String energyRank;
    public final String rollCase;
    public final String printSpeed;
    public final String printDensity;
    public final Boolean usingCarbonCopyPaper;
    public final Boolean printDashedLine;
    public final Integer extraFeedDots;
    public final Integer imageAreaLengthRes;
    public final Integer physicalOffsetX;
    public final Integer physicalOffsetY;
    public final String imageOffsetX;
    public final String imageOffsetY;
    public final MeasureUnit offsetUnit;
    public final Double paddingLeft;
    public final Double paddingRight;
    public final Double paddingTop;
    public final Double paddingBottom;
    public final Double marginLeft;
    public final Double marginRight;
    public final Double marginTop;
    public final Double marginBottom;
    public final Rotation rotateImage;
    /**
     * A Double dereferenced in both equals and hashCode, so it must be non-null like the paddings
     * and margins.
     */
    public final Double reflectImage;
    /**
     * Held by reference, so a caller that mutates the map afterwards changes this object's equals
     * and hashCode results. LinkedHashMap equality ignores insertion order; only toString shows
     * that order.
     */
    public final LinkedHashMap additionalProperties;

    /**
     * Takes all 45 values by position, in field order. paperWidth and paperLength are the only
     * primitive parameters, so passing a null Double for either throws NullPointerException on
     * unboxing at the call site.
     */
    public DtPrintSettings(String templateName, String templateVersion, String modelVersion, String fileNameMask, BrotherPrinterModel modelName, Integer minCopies, Integer maxCopies, double paperWidth, double paperLength, Double imageAreaWidth, PaperSize paperSize, MeasureUnit paperSizeUnit, Double imageAreaLength, MeasureUnit imageAreaUnit, Double maxLength, Double minLength, PaperType paperType, String feedMode, Double markLength, Double markVerticalOffset, MeasureUnit markUnit, String energyRank, String rollCase, String printSpeed, String printDensity, Boolean usingCarbonCopyPaper, Boolean printDashedLine, Integer extraFeedDots, Integer imageAreaLengthRes, Integer physicalOffsetX, Integer physicalOffsetY, String imageOffsetX, String imageOffsetY, MeasureUnit offsetUnit, Double paddingLeft, Double paddingRight, Double paddingTop, Double paddingBottom, Double marginLeft, Double marginRight, Double marginTop, Double marginBottom, Rotation rotateImage, Double reflectImage, LinkedHashMap additionalProperties) {
        this.templateName = templateName;
        this.templateVersion = templateVersion;
        this.modelVersion = modelVersion;
        this.fileNameMask = fileNameMask;
        this.modelName = modelName;
        this.minCopies = minCopies;
        this.maxCopies = maxCopies;
        this.paperWidth = paperWidth;
        this.paperLength = paperLength;
        this.imageAreaWidth = imageAreaWidth;
        this.paperSize = paperSize;
        this.paperSizeUnit = paperSizeUnit;
        this.imageAreaLength = imageAreaLength;
        this.imageAreaUnit = imageAreaUnit;
        this.maxLength = maxLength;
        this.minLength = minLength;
        this.paperType = paperType;
        this.feedMode = feedMode;
        this.markLength = markLength;
        this.markVerticalOffset = markVerticalOffset;
        this.markUnit = markUnit;
        this.energyRank = energyRank;
        this.rollCase = rollCase;
        this.printSpeed = printSpeed;
        this.printDensity = printDensity;
        this.usingCarbonCopyPaper = usingCarbonCopyPaper;
        this.printDashedLine = printDashedLine;
        this.extraFeedDots = extraFeedDots;
        this.imageAreaLengthRes = imageAreaLengthRes;
        this.physicalOffsetX = physicalOffsetX;
        this.physicalOffsetY = physicalOffsetY;
        this.imageOffsetX = imageOffsetX;
        this.imageOffsetY = imageOffsetY;
        this.offsetUnit = offsetUnit;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.rotateImage = rotateImage;
        this.reflectImage = reflectImage;
        this.additionalProperties = additionalProperties;
    }

    /**
     * Fields compared with a direct equals call, such as templateName, templateVersion, minCopies,
     * the boxed lengths, feedMode and the paddings, must be non-null in this object, or a
     * NullPointerException is thrown. A null in the other object only yields false. The remaining
     * fields go through Intrinsics.areEqual or a reference check.
     */
    @Override
    public final boolean equals(Object obj) {
        // A same-reference call returns true before any field is touched, so an object with null
        // fields still equals itself without reaching the calls that throw.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof DtPrintSettings)) {
            return false;
        }
        DtPrintSettings other = (DtPrintSettings) obj;
        String otherTemplateName = other.templateName;
        if (!this.templateName.equals(otherTemplateName)) {
            return false;
        }
        if (!this.templateVersion.equals(other.templateVersion)) {
            return false;
        }
        // Intrinsics.areEqual is null-safe on both sides. Two nulls are equal, one null against a
        // value is unequal, and otherwise the value's equals decides.
        if (!Intrinsics.areEqual(this.modelVersion, other.modelVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileNameMask, other.fileNameMask)) {
            return false;
        }
        // Compared by reference: null on both sides counts as equal, and null against a value
        // counts as unequal.
        if (this.modelName != other.modelName) {
            return false;
        }
        // Integer.equals compares values, so two separately boxed copies of 100 are equal even
        // where == could say otherwise.
        if (!this.minCopies.equals(other.minCopies)) {
            return false;
        }
        if (!this.maxCopies.equals(other.maxCopies)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the doubleToLongBits folding in hashCode; a plain == would break both rules.
        if (Double.compare(this.paperWidth, other.paperWidth) != 0) {
            return false;
        }
        if (Double.compare(this.paperLength, other.paperLength) != 0) {
            return false;
        }
        // Double.equals follows the same NaN and signed-zero rules as Double.compare above.
        if (!this.imageAreaWidth.equals(other.imageAreaWidth)) {
            return false;
        }
        if (this.paperSize != other.paperSize) {
            return false;
        }
        if (this.paperSizeUnit != other.paperSizeUnit) {
            return false;
        }
        if (!this.imageAreaLength.equals(other.imageAreaLength)) {
            return false;
        }
        if (this.imageAreaUnit != other.imageAreaUnit) {
            return false;
        }
        if (!this.maxLength.equals(other.maxLength)) {
            return false;
        }
        if (!this.minLength.equals(other.minLength)) {
            return false;
        }
        if (this.paperType != other.paperType) {
            return false;
        }
        if (!this.feedMode.equals(other.feedMode)) {
            return false;
        }
        if (!this.markLength.equals(other.markLength)) {
            return false;
        }
        if (!this.markVerticalOffset.equals(other.markVerticalOffset)) {
            return false;
        }
        if (this.markUnit != other.markUnit) {
            return false;
        }
        if (!Intrinsics.areEqual(this.energyRank, other.energyRank)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rollCase, other.rollCase)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.printSpeed, other.printSpeed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.printDensity, other.printDensity)) {
            return false;
        }
        // Boolean.equals compares values, and this side must be non-null.
        if (!this.usingCarbonCopyPaper.equals(other.usingCarbonCopyPaper)) {
            return false;
        }
        if (!this.printDashedLine.equals(other.printDashedLine)) {
            return false;
        }
        if (!this.extraFeedDots.equals(other.extraFeedDots)) {
            return false;
        }
        if (!this.imageAreaLengthRes.equals(other.imageAreaLengthRes)) {
            return false;
        }
        if (!this.physicalOffsetX.equals(other.physicalOffsetX)) {
            return false;
        }
        if (!this.physicalOffsetY.equals(other.physicalOffsetY)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageOffsetX, other.imageOffsetX)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageOffsetY, other.imageOffsetY)) {
            return false;
        }
        if (this.offsetUnit != other.offsetUnit) {
            return false;
        }
        if (!this.paddingLeft.equals(other.paddingLeft)) {
            return false;
        }
        if (!this.paddingRight.equals(other.paddingRight)) {
            return false;
        }
        if (!this.paddingTop.equals(other.paddingTop)) {
            return false;
        }
        if (!this.paddingBottom.equals(other.paddingBottom)) {
            return false;
        }
        if (!this.marginLeft.equals(other.marginLeft)) {
            return false;
        }
        if (!this.marginRight.equals(other.marginRight)) {
            return false;
        }
        if (!this.marginTop.equals(other.marginTop)) {
            return false;
        }
        if (!this.marginBottom.equals(other.marginBottom)) {
            return false;
        }
        if (this.rotateImage != other.rotateImage) {
            return false;
        }
        if (!this.reflectImage.equals(other.reflectImage)) {
            return false;
        }
        // A null-safe map comparison: two null maps are equal, and a null map against an empty one
        // is unequal.
        if (!Intrinsics.areEqual(this.additionalProperties, other.additionalProperties)) {
            return false;
        }
        // Reached only when all 45 fields matched.
        return true;
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step; int overflow
     * wraps silently and is harmless. A field folded in here must also be compared in equals, or
     * equal objects could hash differently.
     */
    @Override
    public final int hashCode() {
        // Starts from templateName's hash instead of a seed and multiplies it by 31 before the
        // next field is added; a null templateName throws here.
        int result = this.templateName.hashCode() * 31;
        // Example: templateName "A" (hash 65) gives 65 × 31 = 2015. Adding templateVersion "B"
        // (hash 66) then gives (66 + 2015) × 31 = 64511.
        result = (this.templateVersion.hashCode() + result) * 31;
        String modelVersion = this.modelVersion;
        // A null field contributes 0, yet still takes one step of 31, so later fields keep their
        // positions.
        result = (result + (modelVersion == null ? 0 : modelVersion.hashCode())) * 31;
        String fileNameMask = this.fileNameMask;
        // modelName, paperSize, paperSizeUnit and paperType are dereferenced in this method, so a
        // null in any of them throws here even though equals accepts it by reference.
        result = (this.modelName.hashCode() + ((result + (fileNameMask == null ? 0 : fileNameMask.hashCode())) * 31)) * 31;
        // In the nested form, minCopies is added first and multiplied by 31, and maxCopies comes
        // after, matching the order in equals. The same nesting repeats in later lines.
        result = (this.maxCopies.hashCode() + ((this.minCopies.hashCode() + result) * 31)) * 31;
        // Each double is folded as its high 32 bits XOR its low 32 bits, the same as
        // Double.hashCode. For example, 1.0 has bits 0x3FF0000000000000, giving 0x3FF00000 =
        // 1072693248; 0.0 gives 0, and -0.0 gives 0x80000000.
        long widthBits = Double.doubleToLongBits(this.paperWidth);
        long lengthBits = Double.doubleToLongBits(this.paperLength);
        // Adds paperWidth's folded bits and multiplies by 31, adds paperLength's and multiplies by
        // 31, then adds imageAreaWidth's hash.
        result = (this.imageAreaWidth.hashCode() + ((((result + ((int) (widthBits ^ (widthBits >>> 32)))) * 31) + ((int) (lengthBits ^ (lengthBits >>> 32)))) * 31)) * 31;
        // Enum.hashCode is the identity hash. The result is therefore stable within one process
        // but differs between runs, so a stored hash can't be compared with one computed in
        // another run.
        result = (this.paperSizeUnit.hashCode() + ((this.paperSize.hashCode() + result) * 31)) * 31;
        result = (this.imageAreaLength.hashCode() + result) * 31;
        MeasureUnit imageAreaUnit = this.imageAreaUnit;
        result = (this.maxLength.hashCode() + ((result + (imageAreaUnit == null ? 0 : imageAreaUnit.hashCode())) * 31)) * 31;
        result = (this.paperType.hashCode() + ((this.minLength.hashCode() + result) * 31)) * 31;
        result = (this.feedMode.hashCode() + result) * 31;
        result = (this.markVerticalOffset.hashCode() + ((this.markLength.hashCode() + result) * 31)) * 31;
        MeasureUnit markUnit = this.markUnit;
        result = (result + (markUnit == null ? 0 : markUnit.hashCode())) * 31;
        String energyRank = this.energyRank;
        result = (result + (energyRank == null ? 0 : energyRank.hashCode())) * 31;
        String rollCase = this.rollCase;
        result = (result + (rollCase == null ? 0 : rollCase.hashCode())) * 31;
        String printSpeed = this.printSpeed;
        result = (result + (printSpeed == null ? 0 : printSpeed.hashCode())) * 31;
        String printDensity = this.printDensity;
        result = (result + (printDensity == null ? 0 : printDensity.hashCode())) * 31;
        // Folds usingCarbonCopyPaper, printDashedLine, extraFeedDots and imageAreaLengthRes, in
        // that order. Boolean.hashCode is 1231 for true and 1237 for false.
        result = (this.imageAreaLengthRes.hashCode() + ((this.extraFeedDots.hashCode() + ((this.printDashedLine.hashCode() + ((this.usingCarbonCopyPaper.hashCode() + result) * 31)) * 31)) * 31)) * 31;
        result = (this.physicalOffsetX.hashCode() + result) * 31;
        result = (this.physicalOffsetY.hashCode() + result) * 31;
        String imageOffsetX = this.imageOffsetX;
        result = (result + (imageOffsetX == null ? 0 : imageOffsetX.hashCode())) * 31;
        String imageOffsetY = this.imageOffsetY;
        result = (result + (imageOffsetY == null ? 0 : imageOffsetY.hashCode())) * 31;
        MeasureUnit offsetUnit = this.offsetUnit;
        result = (result + (offsetUnit == null ? 0 : offsetUnit.hashCode())) * 31;
        result = (this.paddingRight.hashCode() + ((this.paddingLeft.hashCode() + result) * 31)) * 31;
        result = (this.marginLeft.hashCode() + ((this.paddingBottom.hashCode() + ((this.paddingTop.hashCode() + result) * 31)) * 31)) * 31;
        result = (this.marginTop.hashCode() + ((this.marginRight.hashCode() + result) * 31)) * 31;
        result = (this.marginBottom.hashCode() + result) * 31;
        Rotation rotateImage = this.rotateImage;
        result = (result + (rotateImage == null ? 0 : rotateImage.hashCode())) * 31;
        result = (this.reflectImage.hashCode() + result) * 31;
        LinkedHashMap additionalProperties = this.additionalProperties;
        // The last field is added without a final multiplication by 31. A null map and an empty
        // map both add 0, so they hash alike while equals still tells them apart.
        return result + (additionalProperties != null ? additionalProperties.hashCode() : 0);
    }

    /**
     * Doubles print through Double.toString, for example 57.0, and additionalProperties prints in
     * insertion order.
     */
    @Override
    public final String toString() {
        // String concatenation prints a null field as null instead of throwing. toString therefore
        // works even on objects whose equals or hashCode would throw.
        return "DtPrintSettings(templateName=" + this.templateName + ", templateVersion=" + this.templateVersion + ", modelVersion=" + this.modelVersion + ", fileNameMask=" + this.fileNameMask + ", modelName=" + this.modelName + ", minCopies=" + this.minCopies + ", maxCopies=" + this.maxCopies + ", paperWidth=" + this.paperWidth + ", paperLength=" + this.paperLength + ", imageAreaWidth=" + this.imageAreaWidth + ", paperSize=" + this.paperSize + ", paperSizeUnit=" + this.paperSizeUnit + ", imageAreaLength=" + this.imageAreaLength + ", imageAreaUnit=" + this.imageAreaUnit + ", maxLength=" + this.maxLength + ", minLength=" + this.minLength + ", paperType=" + this.paperType + ", feedMode=" + this.feedMode + ", markLength=" + this.markLength + ", markVerticalOffset=" + this.markVerticalOffset + ", markUnit=" + this.markUnit + ", energyRank=" + this.energyRank + ", rollCase=" + this.rollCase + ", printSpeed=" + this.printSpeed + ", printDensity=" + this.printDensity + ", usingCarbonCopyPaper=" + this.usingCarbonCopyPaper + ", printDashedLine=" + this.printDashedLine + ", extraFeedDots=" + this.extraFeedDots + ", imageAreaLengthRes=" + this.imageAreaLengthRes + ", physicalOffsetX=" + this.physicalOffsetX + ", physicalOffsetY=" + this.physicalOffsetY + ", imageOffsetX=" + this.imageOffsetX + ", imageOffsetY=" + this.imageOffsetY + ", offsetUnit=" + this.offsetUnit + ", paddingLeft=" + this.paddingLeft + ", paddingRight=" + this.paddingRight + ", paddingTop=" + this.paddingTop + ", paddingBottom=" + this.paddingBottom + ", marginLeft=" + this.marginLeft + ", marginRight=" + this.marginRight + ", marginTop=" + this.marginTop + ", marginBottom=" + this.marginBottom + ", rotateImage=" + this.rotateImage + ", reflectImage=" + this.reflectImage + ", additionalProperties=" + this.additionalProperties + ")";
    }
}
