/*
 * Checks that a print template parsed from JSON is turned into the SDK's PJ and RJ settings
 * objects, and that values those settings cannot express are rejected. Each case lays a few keys
 * over one base template, hands it to PrintSettingsBuilder for a fixed PJ or RJ model, and reads
 * the result's private fields by reflection. Expected values are compared as one space-joined
 * string, so the order of the names passed to held decides the order of words in the expectation.
 */
package app.printer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.pigeon.PrintSettingsBuilder;
import app.pigeon.TemplateJsonParser;
import app.print.job.DtPrintSettings;
import app.print.job.BrotherPrinterModel;
import com.obvovan.sdk.lmprinter.setting.CustomPaperSize;
import java.lang.reflect.Field;
import java.util.Iterator;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import printer.errors.PrinterException;
import printer.errors.PrinterStatus;

/** A template's values land in the SDK's PJ and RJ print settings; values the SDK has no setting for are refused. */
@RunWith(RobolectricTestRunner.class)
public class PrintSettingsMappingTest {
    /**
     * Each model is expected to come back unchanged in the settings' printerModel field.
     */
    private static final BrotherPrinterModel PJ = BrotherPrinterModel.PJ_763;
    private static final BrotherPrinterModel RJ = BrotherPrinterModel.RJ_4250WB;

    /** A custom continuous roll of 102 mm, with the given keys put over it. */
    private static DtPrintSettings template(String keys) throws Exception {
        // Every key given in keys replaces the same key here, so a test names only what differs;
        // an empty keys string leaves this base as it is.
        JSONObject json = new JSONObject("{\"templateName\":\"t\",\"templateVersion\":\"1\",\"modelName\":\"PJ_763\","
                + "\"paperWidth\":102,\"paperLength\":0,\"paperSizeUnit\":\"MM\",\"paperSize\":\"CUSTOM\","
                + "\"paperType\":\"CONTINUOUS\",\"feedMode\":\"NoFeed\"}");
        // keys is a JSON fragment without braces, for example "paperLength":150, wrapped here into
        // an object.
        JSONObject over = new JSONObject("{" + keys + "}");
        for (Iterator<String> it = over.keys(); it.hasNext(); ) {
            String key = it.next();
            json.put(key, over.get(key));
        }
        return TemplateJsonParser.parseTemplate(json.toString());
    }

    /** What the SDK settings hold (they have no getters). */
    private static Object get(Object settings, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, so the
        // field must be declared there or NoSuchFieldException ends the test.
        Field field = settings.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(settings);
    }

    private static String held(Object settings, String... names) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String name : names) {
            // Values are joined by single spaces with no leading space; a null field appears as
            // the word null.
            out.append(out.length() == 0 ? "" : " ").append(get(settings, name));
        }
        return out.toString();
    }

    private static void refused(ThrowingRunnable build) {
        // Passes only if the build throws PrinterException with errorType InvalidPrintSettings; no
        // exception, or another type, fails the test.
        assertEquals(PrinterStatus.InvalidPrintSettings, assertThrows(PrinterException.class, build).errorType);
    }

    @Test public void pjTemplateLandsInPjSettings() throws Throwable {
        // MARK_ROLL is expected to come out as PerforatedRoll and TWOSEVENTY as Rotate270;
        // imageOffsetX sets the horizontal and imageOffsetY the vertical alignment.
        Object pj = PrintSettingsBuilder.buildPjSettings(PJ, template("\"paperSize\":\"LETTER\",\"paperType\":\"MARK_ROLL\","
                + "\"rollCase\":\"PARC001\",\"printSpeed\":\"LowSpeed\",\"printDensity\":\"WeakLevel2\",\"imageOffsetX\":\"Right\","
                + "\"imageOffsetY\":\"Bottom\",\"feedMode\":\"EndOfPageRetract\",\"rotateImage\":\"TWOSEVENTY\""));
        assertEquals("PJ_763 PerforatedRoll PARC001 LowSpeed WeakLevel2 Bottom Right EndOfPageRetract Rotate270", held(pj,
                "printerModel", "paperType", "rollCase", "printSpeed", "density", "vAlignment", "hAlignment", "feedMode", "imageRotation"));
        // The paper size is a nested object whose own paperSize field holds the named size. In the
        // custom case below, 102 mm is 102 / 25.4 × 203 ≈ 815.2 dots and 150 mm ≈ 1198.8, expected
        // as 815 and 1199, so dots are rounded to the nearest whole.
        assertEquals("Letter", held(get(pj, "paperSize"), "paperSize"));
        // a custom sheet keeps its size, in dots (203 an inch)
        assertEquals("Custom 815 1199", held(get(PrintSettingsBuilder.buildPjSettings(PJ, template("\"paperLength\":150")),
                "paperSize"), "paperSize", "widthDots", "lengthDots"));
        // absent optional values leave the choice to the printer
        assertEquals("KeepPrinterSetting UsePrinterSetting UsePrinterSetting",
                held(PrintSettingsBuilder.buildPjSettings(PJ, template("\"paperSize\":\"A4\"")), "rollCase", "printSpeed", "density"));
        // The PJ rejects an unknown roll case and the LABEL paper type.
        refused(() -> PrintSettingsBuilder.buildPjSettings(PJ, template("\"rollCase\":\"none\"")));
        refused(() -> PrintSettingsBuilder.buildPjSettings(PJ, template("\"paperType\":\"LABEL\"")));
    }

    @Test public void rjTemplateLandsInRjCustomPaper() throws Throwable {
        // Margins are given as top 1, left 2, bottom 3, right 4 and expected in that order in
        // CustomPaperSize.Margins; ONEEIGHTY becomes the rotate180degrees flag rather than a
        // rotation value.
        Object rj = PrintSettingsBuilder.buildRjSettings(RJ, template("\"marginTop\":1,\"marginLeft\":2,\"marginBottom\":3,"
                + "\"marginRight\":4,\"rotateImage\":\"ONEEIGHTY\",\"printDensity\":\"StrongLevel3\""));
        assertEquals("RJ_4250WB true StrongLevel3", held(rj, "printerModel", "rotate180degrees", "density"));
        // A millimetre template stays in millimetres: the base 102 mm width with no length makes a
        // plain roll paper size.
        assertEquals(CustomPaperSize.newRollPaperSize(102f, new CustomPaperSize.Margins(1, 2, 3, 4), CustomPaperSize.Unit.Mm),
                get(rj, "customPaperSize"));
        // pixels (203 an inch) are handed on in inches
        Object mark = PrintSettingsBuilder.buildRjSettings(RJ, template("\"paperSizeUnit\":\"PX\",\"paperType\":\"MARK_ROLL\","
                + "\"paperWidth\":406,\"paperLength\":812,\"markVerticalOffset\":203,\"markLength\":101.5,"
                + "\"marginTop\":0,\"marginLeft\":0,\"marginBottom\":0,\"marginRight\":203"));
        // At 203 pixels an inch: width 406 → 2, length 812 → 4, mark offset 203 → 1, mark length
        // 101.5 → 0.5 and right margin 203 → 1 inch.
        assertEquals(CustomPaperSize.newMarkRollPaperSize(2f, 4f, new CustomPaperSize.Margins(0, 0, 0, 1), 1f, 0.5f,
                CustomPaperSize.Unit.Inch), get(mark, "customPaperSize"));
        // The RJ refuses a 90-degree rotation, a named paper size such as A4 (which the PJ takes)
        // and cut sheets.
        refused(() -> PrintSettingsBuilder.buildRjSettings(RJ, template("\"rotateImage\":\"NINETY\"")));
        refused(() -> PrintSettingsBuilder.buildRjSettings(RJ, template("\"paperSize\":\"A4\"")));
        refused(() -> PrintSettingsBuilder.buildRjSettings(RJ, template("\"paperType\":\"CUT_SHEET\"")));
    }
}
