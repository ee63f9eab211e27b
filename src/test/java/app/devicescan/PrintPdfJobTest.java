/*
 * Prints PDF files through the printPDF call of the print channel in scripted sessions, and keeps
 * only that call's replies, which come one per call in call order. Paper templates are written as
 * JSON files to a temporary folder, and each call names a PDF path and a template path. Success is
 * answered true. A missing printer, a missing file and a template the parser refuses each give
 * their own error, and a good call made after them still succeeds.
 */
package app.devicescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.AppState;
import example.DartSideExample;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 9: printPDF through MainActivity's print channel, with a printer attached. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class PrintPdfJobTest {
    // A4 cut-sheet template in millimetres with fixed-page feed; the failure test also turns it
    // into a bad template by changing the paper size.
    static final String PJ = "{\"templateName\":\"pj\",\"templateVersion\":\"1\",\"modelName\":\"PJ_763\",\"paperWidth\":210,"
            + "\"paperLength\":297,\"paperSizeUnit\":\"MM\",\"paperSize\":\"A4\",\"paperType\":\"CUT_SHEET\",\"feedMode\":\"FixedPage\"}";
    // Continuous roll of custom size, 102 mm wide with zero length and a margin on each side.
    static final String RJ = "{\"templateName\":\"rj\",\"templateVersion\":\"1\",\"modelName\":\"RJ_4250WB\",\"paperWidth\":102,"
            + "\"paperLength\":0,\"paperSizeUnit\":\"MM\",\"paperSize\":\"CUSTOM\",\"paperType\":\"CONTINUOUS\",\"feedMode\":\"NoFeed\","
            + "\"marginTop\":1,\"marginLeft\":2,\"marginBottom\":3,\"marginRight\":4}";
    // The whole reply expected for a print that succeeds.
    static final String OK = "reply print.printPDF: success true";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before public void reset() throws Exception { AppState.reset(); }

    // Writes the text to a new file under the rule's folder and gives back its path. A one-line
    // PDF header is enough for these prints to succeed.
    private String file(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.writeString(f.toPath(), text);
        return f.getPath();
    }

    private static String print(String pdf, String paper) {
        return "call print printPDF {\"path\":\"" + pdf + "\",\"paperFilepath\":\"" + paper + "\"}";
    }

    // Each call starts a fresh session, so printers attached in one test are not seen in another.
    private static List<String> replies(String... steps) throws Exception {
        return new DartSideExample().play(List.of(steps)).stream()
                .filter(l -> l.startsWith("reply print.printPDF")).collect(Collectors.toList());
    }

    // Two jobs sent back to back to the same printer both succeed, and the replies come in the
    // order they were sent.
    @Test public void pjPrintsTwoPdfsInTurn() throws Exception {
        String paper = file("pj.json", PJ);
        assertEquals(List.of(OK, OK), replies("usb attach PJ-763 S1", "grant",
                print(file("a.pdf", "%PDF-1.4 a"), paper), print(file("b.pdf", "%PDF-1.4 b"), paper)));
    }

    // The RJ template's custom roll and margins are accepted by an RJ printer attached over USB.
    @Test public void rjPrintsOnACustomRoll() throws Exception {
        assertEquals(List.of(OK), replies("usb attach RJ-4250WB S2", "grant",
                print(file("a.pdf", "%PDF-1.4"), file("rj.json", RJ))));
    }

    @Test public void eachFailureHasItsOwnCodeAndTheQueueGoesOn() throws Exception {
        String pdf = file("a.pdf", "%PDF-1.4");
        String paper = file("pj.json", PJ);
        // The first print comes before any printer is attached. The third names a PDF that does
        // not exist, and the fourth uses a template whose paper size the parser does not know.
        List<String> out = replies(print(pdf, paper), "usb attach PJ-763 S1", "grant",
                print(tmp.getRoot() + "/none.pdf", paper), print(pdf, file("bad.json", PJ.replace("A4", "A9"))), print(pdf, paper));
        assertEquals(out.toString(), 4, out.size());
        assertTrue(out.get(0), out.get(0).startsWith("reply print.printPDF: error 205 "));       // no printer
        assertTrue(out.get(1), out.get(1).startsWith("reply print.printPDF: error 313 "));       // no such file
        // A refused template gets no number, only a message.
        assertTrue(out.get(2), out.get(2).startsWith("reply print.printPDF: error Print Failed ")); // bad paperSize
        // The queue carries on after three failures, so the last job prints.
        assertEquals(OK, out.get(3));
    }
}
