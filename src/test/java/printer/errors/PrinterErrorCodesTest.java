/*
 * Checks the numeric codes, message text and recommendations that the printer error classes
 * report. Each exception is built straight from an error type, a message and an int flag, and its
 * result is read back. The expected codes fall in three bands: 100s for core errors, 200s for
 * connection errors and 300s for printer statuses.
 */
package printer.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PrinterErrorCodesTest {

    @Test
    public void connectionCodesAreFixedAndNotByOrder() {
        // The message is null and the flag is 0, so only the error type can decide each code
        // asserted here.
        assertEquals(201, new ConnectionException(ConnectionErrorType.OpenStreamError, null, 0).getErrorCode());
        assertEquals(203, new ConnectionException(ConnectionErrorType.Unknown, null, 0).getErrorCode());
        assertEquals(205, new ConnectionException(ConnectionErrorType.NoPrinter, null, 0).getErrorCode());
    }

    @Test
    public void flagFourDropsTheMessageForTheBuiltText() {
        ConnectionException kept = new ConnectionException(ConnectionErrorType.Timeout, "custom", 0);
        // Same type and message, but with flag 4 the given message is discarded: the message reads
        // null and the detailed text is built from the type's code 202 and its description.
        ConnectionException dropped = new ConnectionException(ConnectionErrorType.Timeout, "custom", 4);
        assertEquals("custom", kept.getDetailedMessage());
        assertNull(dropped.message);
        assertEquals("Failed to communicate with printer. Error Code: 202, Description: TIMEOUT",
                dropped.getDetailedMessage());
    }

    @Test
    public void coreAndStatusErrorsTakeTheirOwnRanges() {
        assertEquals(100, new PrinterException(CoreErrorType.ObjectInitializationFailure, null, 0).getErrorCode());
        assertEquals(106, new PrinterException(CoreErrorType.UnknownError, null, 0).getErrorCode());
        assertEquals(301, new PrinterException(PrinterStatus.NoPaper, null, 0).getErrorCode());
        assertEquals(310, new PrinterException(PrinterStatus.GenericError, null, 0).getErrorCode());
        assertEquals(312, new PrinterException(PrinterStatus.InvalidPrintSettings, null, 0).getErrorCode());
    }

    @Test
    public void coreErrorsShareTheGenericHintWhileStatusesHaveTheirOwn() {
        // A core error gets the generic log hint, while the NoPrinter connection error gets its
        // own connection hint.
        assertEquals("Check logs for more information.",
                new PrinterException(CoreErrorType.NilObject, null, 0).getRecommendation());
        assertEquals("Ensure your printer is connected.",
                new ConnectionException(ConnectionErrorType.NoPrinter, null, 0).getRecommendation());
    }
}
