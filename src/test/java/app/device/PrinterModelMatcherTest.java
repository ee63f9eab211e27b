/*
 * Checks how PrinterModelMatcher.matchPrinterModel maps printer names to BrotherPrinterModel
 * values, and where it gives no model.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.print.job.BrotherPrinterModel;
import org.junit.Test;

public class PrinterModelMatcherTest {
    @Test public void wholeNamesMatchTheirModelIgnoringCase() {
        assertEquals(BrotherPrinterModel.PJ_763, PrinterModelMatcher.matchPrinterModel("PJ-763"));
        // Trailing digits after the model still match PJ_763. The lowercase mfi suffix on the next
        // line picks the longer PJ_763MFi instead.
        assertEquals(BrotherPrinterModel.PJ_763, PrinterModelMatcher.matchPrinterModel("PJ-7631234"));
        assertEquals(BrotherPrinterModel.PJ_763MFi, PrinterModelMatcher.matchPrinterModel("pj-763mfi"));
        assertEquals(BrotherPrinterModel.PJ_863, PrinterModelMatcher.matchPrinterModel("PJ-863_42"));
        assertEquals(BrotherPrinterModel.RJ_4030Ai, PrinterModelMatcher.matchPrinterModel("RJ-4030Ai"));
        assertEquals(BrotherPrinterModel.RJ_4250WB, PrinterModelMatcher.matchPrinterModel("RJ-4250WB_7"));
    }

    @Test public void unknownPartialOrMissingNamesGiveNoModel() {
        assertNull(PrinterModelMatcher.matchPrinterModel("QL-820NWB"));
        // A space before the suffix gives null, unlike the underscore and digit suffixes accepted
        // above.
        assertNull(PrinterModelMatcher.matchPrinterModel("PJ-763 S1"));
        // A null name returns null rather than throwing.
        assertNull(PrinterModelMatcher.matchPrinterModel(null));
    }
}
