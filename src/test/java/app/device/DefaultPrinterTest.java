/*
 * Drives the app through a scripted DartSideExample session with two USB printers attached and
 * granted. The session toggles smart-manage and detaches one printer, then checks the sequence of
 * getAttachedPrinterName replies and the first activePrinter event.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.AppState;
import example.DartSideExample;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The default-printer choice (PrinterManager.getDefaultPrinter): with smart-manage on, the stored default
 * or else the first printer, which is then stored; with it off, only a stored default that is still there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class DefaultPrinterTest {
    // Resets the shared AppState before each test so that state from earlier sessions can't leak
    // in.
    @Before public void reset() throws Exception { AppState.reset(); }

    @Test public void smartManageDecidesTheDefaultPrinter() throws Exception {
        String name = "call print getAttachedPrinterName";
        String on = "call print toggleSmartManagePrinter {\"shouldSelect\":true}";
        String off = "call print toggleSmartManagePrinter {\"shouldSelect\":false}";
        List<String> out = new DartSideExample().play(List.of("usb attach PJ-763 S1", "grant", "usb attach RJ-4250WB S2",
                "grant", "listen activePrinter", off, name, "call print getActivePrinter", on, name, off, name,
                "usb detach S1", name, on, name));
        // The five name calls go as follows. With smart-manage off and nothing stored, the reply
        // is not found. Turning it on gives the first printer, PJ-763_S1, and stores it. Turning
        // it off keeps that stored printer while it is present. Detaching S1 gives not found, and
        // turning it on again picks the remaining RJ-4250WB_S2. substring(36) strips the "reply
        // print.getAttachedPrinterName: " prefix, and the regex cuts everything after "Found".
        assertEquals(out.toString(), List.of("error Printer Not Found", "success PJ-763_S1", "success PJ-763_S1",
                "error Printer Not Found", "success RJ-4250WB_S2"),
                out.stream().filter(l -> l.startsWith("reply print.getAttachedPrinterName: "))
                        .map(l -> l.substring(36).replaceAll("(Found).*", "$1")).toList());
        // With no printer chosen, none is active either, and the listener is told so.
        assertTrue(out.toString(), out.stream().anyMatch(l -> l.startsWith("reply print.getActivePrinter: error Printer Not Found")));
        // Only the first event is examined. orElse("") makes a missing event fail the assertion
        // instead of throwing.
        assertTrue(out.toString(), out.stream().filter(l -> l.startsWith("event activePrinter: ")).findFirst().orElse("")
                .contains("\"identifier\":\"NO PRINTER\""));
    }
}
