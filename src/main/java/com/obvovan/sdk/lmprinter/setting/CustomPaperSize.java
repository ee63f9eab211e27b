/*
 * Describes a custom paper layout as a value object with no setters. The private constructor is
 * reached only through the static factories. Each factory picks a PaperKind and fills the fields
 * that kind does not use with zero, an empty path or a null energy rank. The getters expose the
 * fields, and equals and hashCode compare the same ten fields, so two sizes built with identical
 * arguments are equal. The Margins object is stored by reference, and its fields remain public and
 * mutable.
 */
package com.obvovan.sdk.lmprinter.setting;

import java.io.Serializable;
import java.util.Objects;

public class CustomPaperSize
implements Serializable {
    /**
     * Null when the size comes from a factory overload without an energyRank argument; equals and
     * hashCode treat null as its own value, so a null rank never equals a rank of 0.
     */
    private Integer energyRank;
    private float gapLength;
    private float length;
    private Margins margins;
    private float markLength;
    private float markVerticalOffset;
    private String paperBinFilePath;
    private PaperKind paperKind;
    private Unit unit;
    private float width;

    /**
     * Private, so every instance comes from one of the seven factories below; arguments are stored
     * as given, with no range or null checks.
     */
    private CustomPaperSize(PaperKind paperKind, String paperBinFilePath, float width, float length, Margins margins, float gapLength, float markVerticalOffset, float markLength, Unit unit, Integer energyRank) {
        this.paperKind = paperKind;
        this.paperBinFilePath = paperBinFilePath;
        this.width = width;
        this.length = length;
        this.margins = margins;
        this.gapLength = gapLength;
        this.markVerticalOffset = markVerticalOffset;
        this.markLength = markLength;
        this.unit = unit;
        this.energyRank = energyRank;
    }

    /**
     * Die-cut sizes use width, length and gapLength; both mark fields are set to 0 and the file
     * path to the empty string.
     */
    public static CustomPaperSize newDieCutPaperSize(float width, float length, Margins margins, float gapLength, Unit unit) {
        CustomPaperSize customPaperSize = new CustomPaperSize(PaperKind.DieCut, "", width, length, margins, gapLength, 0.0f, 0.0f, unit, null);
        return customPaperSize;
    }

    /**
     * Same as the overload above, except that energyRank is boxed into the Integer field instead
     * of being left null.
     */
    public static CustomPaperSize newDieCutPaperSize(float width, float length, Margins margins, float gapLength, Unit unit, int energyRank) {
        CustomPaperSize customPaperSize = new CustomPaperSize(PaperKind.DieCut, "", width, length, margins, gapLength, 0.0f, 0.0f, unit, energyRank);
        return customPaperSize;
    }

    /**
     * Only the path comes from the caller: sizes, gap and mark values are 0, the margins are a new
     * all-zero Margins and the unit is fixed at Mm, so two file-based sizes are equal exactly when
     * their paths are equal.
     */
    public static CustomPaperSize newFile(String filePath) {
        Margins margins = new Margins(0.0f, 0.0f, 0.0f, 0.0f);
        CustomPaperSize customPaperSize = new CustomPaperSize(PaperKind.ByFile, filePath, 0.0f, 0.0f, margins, 0.0f, 0.0f, 0.0f, Unit.Mm, null);
        return customPaperSize;
    }

    /**
     * Mark rolls take markVerticalOffset and markLength instead of a gap, so gapLength is stored
     * as 0.
     */
    public static CustomPaperSize newMarkRollPaperSize(float width, float length, Margins margins, float markVerticalOffset, float markLength, Unit unit) {
        CustomPaperSize customPaperSize = new CustomPaperSize(PaperKind.MarkRoll, "", width, length, margins, 0.0f, markVerticalOffset, markLength, unit, null);
        return customPaperSize;
    }

    public static CustomPaperSize newMarkRollPaperSize(float width, float length, Margins margins, float markVerticalOffset, float markLength, Unit unit, int energyRank) {
        CustomPaperSize customPaperSize = new CustomPaperSize(PaperKind.MarkRoll, "", width, length, margins, 0.0f, markVerticalOffset, markLength, unit, energyRank);
        return customPaperSize;
    }

    /**
     * Continuous rolls carry only a width: length, gapLength and both mark values are stored as 0.
     */
    public static CustomPaperSize newRollPaperSize(float width, Margins margins, Unit unit) {
        CustomPaperSize customPaperSize = new CustomPaperSize(PaperKind.Roll, "", width, 0.0f, margins, 0.0f, 0.0f, 0.0f, unit, null);
        return customPaperSize;
    }

    public static CustomPaperSize newRollPaperSize(float width, Margins margins, Unit unit, int energyRank) {
        CustomPaperSize customPaperSize = new CustomPaperSize(PaperKind.Roll, "", width, 0.0f, margins, 0.0f, 0.0f, 0.0f, unit, energyRank);
        return customPaperSize;
    }

    /**
     * Floats are compared with Float.compare, which treats NaN as equal to NaN and 0.0f as
     * different from -0.0f; this matches the Float.valueOf hashing in hashCode. Example: two roll
     * sizes of width 62 whose energyRank is null and 3 pass every earlier check, fail the last one
     * and are unequal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        CustomPaperSize customPaperSize = (CustomPaperSize)object;
        if (Float.compare(customPaperSize.width, this.width) != 0) {
            return false;
        }
        if (Float.compare(customPaperSize.length, this.length) != 0) {
            return false;
        }
        if (Float.compare(customPaperSize.gapLength, this.gapLength) != 0) {
            return false;
        }
        if (Float.compare(customPaperSize.markVerticalOffset, this.markVerticalOffset) != 0) {
            return false;
        }
        if (Float.compare(customPaperSize.markLength, this.markLength) != 0) {
            return false;
        }
        if (this.paperKind != customPaperSize.paperKind) {
            return false;
        }
        if (!Objects.equals(this.paperBinFilePath, customPaperSize.paperBinFilePath)) {
            return false;
        }
        if (!Objects.equals(this.margins, customPaperSize.margins)) {
            return false;
        }
        if (this.unit != customPaperSize.unit) {
            return false;
        }
        return Objects.equals(this.energyRank, customPaperSize.energyRank);
    }

    public Integer getEnergyRank() {
        return this.energyRank;
    }

    public float getGapLength() {
        return this.gapLength;
    }

    public float getLength() {
        return this.length;
    }

    /**
     * Returns the stored Margins itself, so writing to its public fields changes this size's
     * equals and hashCode; a size held as a hash key must not have its margins changed afterwards.
     */
    public Margins getMargins() {
        return this.margins;
    }

    public float getMarkLength() {
        return this.markLength;
    }

    public float getMarkVerticalOffset() {
        return this.markVerticalOffset;
    }

    public String getPaperBinFilePath() {
        return this.paperBinFilePath;
    }

    public PaperKind getPaperKind() {
        return this.paperKind;
    }

    public Unit getUnit() {
        return this.unit;
    }

    public float getWidth() {
        return this.width;
    }

    /**
     * Hashes exactly the fields equals compares, boxing the floats, so equal sizes give equal
     * hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.paperKind, this.paperBinFilePath, Float.valueOf(this.width), Float.valueOf(this.length), this.margins, Float.valueOf(this.gapLength), Float.valueOf(this.markVerticalOffset), Float.valueOf(this.markLength), this.unit, this.energyRank);
    }

    /**
     * Set by the factory that builds the size: Roll, DieCut or MarkRoll from the matching
     * factories, and ByFile from newFile.
     */
    public static enum PaperKind {
        Roll,
        DieCut,
        MarkRoll,
        ByFile;

    }

    /**
     * The fields are public and non-final, so the margins can change after construction.
     */
    public static class Margins
    implements Serializable {
        public float bottom;
        public float left;
        public float right;
        public float top;

        /**
         * The arguments run top, left, bottom, right, which is not the field declaration order;
         * new Margins(1, 2, 3, 4) sets left to 2 and bottom to 3.
         */
        public Margins(float top, float left, float bottom, float right) {
            this.top = top;
            this.left = left;
            this.bottom = bottom;
            this.right = right;
        }

        /**
         * Compares all four sides with Float.compare, which keeps it consistent with the
         * boxed-float hashCode below.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || this.getClass() != object.getClass()) {
                return false;
            }
            Margins margins = (Margins)object;
            if (Float.compare(margins.top, this.top) != 0) {
                return false;
            }
            if (Float.compare(margins.left, this.left) != 0) {
                return false;
            }
            if (Float.compare(margins.bottom, this.bottom) != 0) {
                return false;
            }
            return Float.compare(margins.right, this.right) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(Float.valueOf(this.top), Float.valueOf(this.left), Float.valueOf(this.bottom), Float.valueOf(this.right));
        }
    }

    /**
     * Chosen by the caller in the sized factories; newFile always uses Mm.
     */
    public static enum Unit {
        Inch,
        Mm;

    }
}
