/*
 * Checks TemplateJsonParser.parseTemplate, which turns a paper template's JSON into
 * DtPrintSettings. A full template must fill the text, enum and number fields and copy
 * additionalProperties as a map. Blank or absent optional strings and enums must come back null,
 * absent margins NaN and absent counts zero. An enum value must match a constant name exactly, and
 * a missing required key raises JSONException.
 */
package app.pigeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.print.job.MeasureUnit;
import app.print.job.DtPrintSettings;
import app.print.job.Rotation;
import java.util.Map;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateJsonParserTest {
    /**
     * Sets every field the first test reads and leaves out imageAreaUnit, marginLeft and minCopies
     * so their absent values can be checked; modelVersion is a single space.
     */
    private static final String GOOD = "{\"templateName\":\"rj\",\"templateVersion\":\"2\",\"modelVersion\":\" \",\"modelName\":\"RJ_4250WB\","
            + "\"paperWidth\":102,\"paperLength\":150.5,\"paperSizeUnit\":\"MM\",\"paperSize\":\"CUSTOM\",\"paperType\":\"MARK_ROLL\","
            + "\"feedMode\":\"NoFeed\",\"markLength\":3,\"markUnit\":\"MM\",\"printDensity\":\"Neutral\",\"imageOffsetX\":\"Left\","
            + "\"maxCopies\":5,\"rotateImage\":\"ONEEIGHTY\",\"marginRight\":4,\"additionalProperties\":{\"a\":1}}";

    @Test public void goodTemplateFillsTheSettings() throws Exception {
        DtPrintSettings s = TemplateJsonParser.parseTemplate(GOOD);
        // Nine fields are joined into one string so they can be checked at once; the enum fields
        // give their constant names.
        assertEquals("rj 2 RJ_4250WB CUSTOM MM MARK_ROLL NoFeed Neutral Left", String.join(" ", s.templateName, s.templateVersion,
                s.modelName.name(), s.paperSize.name(), s.paperSizeUnit.name(), s.paperType.name(), s.feedMode, s.printDensity, s.imageOffsetX));
        assertEquals(MeasureUnit.MM, s.markUnit);
        assertEquals(Rotation.ONEEIGHTY, s.rotateImage);
        // Numbers come back as doubles, so 150.5 keeps its fraction.
        assertEquals(102.0, s.paperWidth, 0);
        assertEquals(150.5, s.paperLength, 0);
        assertEquals(3.0, s.markLength, 0);
        assertEquals(4.0, s.marginRight, 0);
        assertEquals(5, (int) s.maxCopies);
        assertEquals(Map.of("a", 1), s.additionalProperties);
        // blank strings and absent values
        assertNull(s.modelVersion);
        // An optional unit that is absent is null, not a default unit.
        assertNull(s.imageAreaUnit);
        // An absent margin is NaN rather than zero, so it can be told apart from a margin set to
        // 0.
        assertTrue(s.marginLeft.isNaN());
        // An absent count is zero rather than null.
        assertEquals(0, (int) s.minCopies);
    }

    @Test public void badEnumNameOrMissingKeyIsRefused() {
        // Case matters: "custom" does not match CUSTOM.
        assertThrows(IllegalArgumentException.class, () -> TemplateJsonParser.parseTemplate(GOOD.replace("\"CUSTOM\"", "\"custom\"")));
        // PIXEL is not a unit name (the unit is PX), so a bad value is refused even in an optional
        // key.
        assertThrows(IllegalArgumentException.class, () -> TemplateJsonParser.parseTemplate(GOOD.replace("\"NoFeed\",", "\"NoFeed\",\"offsetUnit\":\"PIXEL\",")));
        // Renaming feedMode removes a required key, and this fails with the JSON library's
        // exception rather than IllegalArgumentException.
        assertThrows(JSONException.class, () -> TemplateJsonParser.parseTemplate(GOOD.replace("\"feedMode\"", "\"feed\"")));
    }
}
