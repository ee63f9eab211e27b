/*
 * Checks MeasureUnit.convert, where the receiver is the unit of the value passed in and the
 * argument is the unit wanted. Lengths go through inches, at 25.4 mm, 72 points and 203 dots or
 * pixels to the inch.
 */
package app.print.job;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MeasureUnitTest {
    @Test public void lengthsGoThroughInchesAndDotsAt203PerInch() {
        assertEquals(25.4, MeasureUnit.INCH.convert(1, MeasureUnit.MM), 1e-9);
        assertEquals(28.346, MeasureUnit.MM.convert(10, MeasureUnit.POINT), 1e-3);
        assertEquals(1.0, MeasureUnit.POINT.convert(72, MeasureUnit.INCH), 1e-9);
        // 2 cm is 20 / 25.4, about 0.787 inch, and times 203 that is about 159.843 dots.
        assertEquals(159.843, MeasureUnit.CM.convert(2, MeasureUnit.DOT), 1e-3);
        assertEquals(406.0, MeasureUnit.INCH.convert(2, MeasureUnit.PX), 1e-9);
        assertEquals(50.8, MeasureUnit.DOT.convert(406, MeasureUnit.MM), 1e-9);
        // 101.5 pixels at 203 per inch is half an inch.
        assertEquals(0.5, MeasureUnit.PX.convert(101.5, MeasureUnit.INCH), 1e-9);
    }

    /**
     * Dots and pixels convert one to one with no rounding, so the delta is zero.
     */
    @Test public void dotsAndPixelsAreTheSameUnit() {
        assertEquals(123.0, MeasureUnit.DOT.convert(123, MeasureUnit.PX), 0);
        assertEquals(123.0, MeasureUnit.PX.convert(123, MeasureUnit.DOT), 0);
        assertEquals(123.0, MeasureUnit.DOT.convert(123, MeasureUnit.DOT), 0);
    }
}
