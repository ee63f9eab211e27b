/*
 * Six length units, with a convert method that turns a value in this unit into targetUnit.
 * Physical units convert through inches, and DOT and PX count as one unit fixed at 203 per inch.
 */
package app.print.job;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public enum MeasureUnit {
    INCH,
    MM,
    CM,
    POINT,
    PX,
    DOT;

    /**
     * Returns aValue in targetUnit without rounding, so dot results can be fractional.
     */
    public final double convert(double aValue, MeasureUnit targetUnit) {
        double multiplier;
        double tm;
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        double fm = 1.0;
        double multiplier2 = 1.0;
        // Both units are physical, so the value is scaled to inches with the source factor and
        // then to the target. Example: 10 MM times 0.0393700787 is 0.3937 inch, and times 2.54
        // that is 1.0 CM.
        if (this != DOT && this != PX && targetUnit != DOT && targetUnit != PX) {
            switch (this) {
                case INCH:
                case PX:
                case DOT:
                    multiplier = 1.0;
                    break;
                case MM:
                    multiplier = 0.03937007874015748d;
                    break;
                case CM:
                    multiplier = 0.39370078740157477d;
                    break;
                case POINT:
                    multiplier = 0.013888888888888888d;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            double tm2 = multiplier * aValue;
            switch (targetUnit) {
                case INCH:
                case PX:
                case DOT:
                    tm = 1.0;
                    break;
                case MM:
                    tm = 25.4d;
                    break;
                case CM:
                    tm = 2.54d;
                    break;
                case POINT:
                    tm = 72.0d;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return tm2 * tm;
        }
        // dots and pixels are converted through inches at 203 dpi
        if (this != DOT && this != PX) {
            // Here the source is physical and the target is DOT or PX. Example: 25.4 MM is 1 inch,
            // which gives 203 dots; 72 POINT also gives 203.
            switch (this) {
                case INCH:
                case PX:
                case DOT:
                    fm = 1.0;
                    break;
                case MM:
                    fm = 0.03937007874015748d;
                    break;
                case CM:
                    fm = 0.39370078740157477d;
                    break;
                case POINT:
                    fm = 0.013888888888888888d;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            multiplier2 = 203 * (fm * aValue);
        } else {
            // Here the source is DOT or PX. Example: 406 dots are 2 inches, which become 50.8 MM
            // or 144 POINT.
            double inches = aValue / 203;
            switch (targetUnit) {
                case PX:
                case DOT:
                    // dots and pixels are the same unit: nothing to convert
                    return aValue;
                case INCH:
                    multiplier2 = 1.0;
                    break;
                case MM:
                    multiplier2 = 25.4d;
                    break;
                case CM:
                    multiplier2 = 2.54d;
                    break;
                case POINT:
                    multiplier2 = 72.0d;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            multiplier2 = multiplier2 * inches;
        }
        // Both lower paths leave their answer in multiplier2, which starts at 1.0 and is
        // overwritten on each of them.
        return multiplier2;
    }
}
