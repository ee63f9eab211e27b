/*
 * Maps integer validation issue codes to an entry pairing a rank with a message template, filled
 * once when the class is initialised. Lookups go through the single Companion instance; the static
 * method on the outer class only forwards to it. NamedValue is used in two ways: as a (rank,
 * template) entry, and as a (code, entry) pair passed to mapOf to build the map. The shown code
 * never changes the map after the static block.
 */
package com.obvovan.sdk.lmprinter.setting;

import runtime.ConstructorMarker;

import java.util.Map;

import core.NamedValue;

import collections.JsonParams;

public final class ValidateDescriptionsDictionary {
    /**
     * Keyed by boxed issue code; read only by Companion.getErrorRankAndDescriptionMessage.
     */
    private static final Map<Integer, NamedValue> descriptionsDictionary;
    /**
     * Created before the static block runs, but its lookup reads the map only when called, after
     * class initialisation has filled it.
     */
    public static final Companion Companion = new Companion((ConstructorMarker) null);

    /**
     * Static entry point with the same result as the Companion method, for callers that do not go
     * through Companion.
     */
    public static final NamedValue getErrorRankAndDescriptionMessage(int errorCode) {
        return Companion.getErrorRankAndDescriptionMessage(errorCode);
    }

    /**
     * Holds the lookup as an instance method; the outer class keeps the one public instance.
     */
    public static final class Companion {
        /**
         * The marker parameter lets the outer class create the instance while the no-argument
         * constructor stays private.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }

        /**
         * The code is boxed with Integer.valueOf to match the map's keys. Codes outside the table,
         * such as 0, 14 or 15, find no entry.
         */
        public final NamedValue getErrorRankAndDescriptionMessage(int errorCode) {
            return (NamedValue) ValidateDescriptionsDictionary.descriptionsDictionary.get(Integer.valueOf(errorCode));
        }

        private Companion() {
        }
    }

    // Maps each validation issue code to its rank and message format.
    static {
        // Each entry holds the rank first and the template second. Templates with %s slots need
        // their values filled in by the caller, and the slot count varies: code 1 has two, code 2
        // three, code 3 none.
        NamedValue namedValue = new NamedValue(ValidatePrintSettingsIssue.Rank.Error, "%s does not support %s. Unable to print.");
        NamedValue namedValue2 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "%s does not support %s in compress. %s will be used instead.");
        // Codes 3, 4 and 5 all concern halftoneThreshold: a value of 0 is a Warning, while very
        // low or very high values are only Notices.
        NamedValue namedValue3 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "halftoneThreshold is 0. which is out of range. A blank page will be printed.");
        NamedValue namedValue4 = new NamedValue(ValidatePrintSettingsIssue.Rank.Notice, "halftoneThreshold value is very low. Most colors will be printed WHITE. Images may be extremely bright. Colored text may disappear. Default value is 128.");
        NamedValue namedValue5 = new NamedValue(ValidatePrintSettingsIssue.Rank.Notice, "halftoneThreshold value is very high. Most colors will be printed BLACK. Images may be extremely dark. Colored text should be printed. Default value is 128.");
        NamedValue namedValue6 = new NamedValue(ValidatePrintSettingsIssue.Rank.Error, "numCopies is 0. Unable to print.");
        NamedValue namedValue7 = new NamedValue(ValidatePrintSettingsIssue.Rank.Error, "scaleValue is 0 or a negative number. Unable to print.");
        NamedValue namedValue8 = new NamedValue(ValidatePrintSettingsIssue.Rank.Notice, "scaleValue is valid only when scaleMode is BRLMPrintSettingsScaleValue.");
        NamedValue namedValue9 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "autoCutForEachPageCount is 0. It will be ignored.");
        NamedValue namedValue10 = new NamedValue(ValidatePrintSettingsIssue.Rank.Notice, "autoCutForEachPageCount will be ignored because the value is greater than the number of pages that will be printed.");
        NamedValue namedValue11 = new NamedValue(ValidatePrintSettingsIssue.Rank.Notice, "autoCutForEachPageCount is valid only when autocut is YES.");
        // Codes 12 and 13 carry rank Error even though their text says the setting will be
        // ignored.
        NamedValue namedValue12 = new NamedValue(ValidatePrintSettingsIssue.Rank.Error, "%s does not support AutoCut. It will be ignored.");
        NamedValue namedValue13 = new NamedValue(ValidatePrintSettingsIssue.Rank.Error, "%s does not support cutAtEnd. It will be ignored.");
        NamedValue namedValue14 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "%s does not support cutmarkPrint. It will be ignored.");
        NamedValue namedValue15 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "%s does not support %s in resolution. Normal will be used.");
        // This text and code 21's contain no-break spaces, so comparing them with strings typed
        // with ordinary spaces will not match.
        NamedValue namedValue16 = new NamedValue(ValidatePrintSettingsIssue.Rank.Notice, "qualityPolicy\u00a0is valid only when resolution\u00a0is Normal.");
        NamedValue namedValue17 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "%s does not support halfCut. It will be ignored.");
        NamedValue namedValue18 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "HalfCut will be ignored because AutoCut has priority.");
        NamedValue namedValue19 = new NamedValue(ValidatePrintSettingsIssue.Rank.Notice, "If\u00a0both\u00a0chainPrint and AutoCut are enabled, the last page will be cut at the\u00a0beginning of\u00a0the next print\u00a0or manual feed.");
        NamedValue namedValue20 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "autoCut is disabled for specialTapePrint.");
        NamedValue namedValue21 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "halfCut is disabled for specialTapePrint.");
        NamedValue namedValue22 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "%s does not support peelLabel. It will be ignored.");
        NamedValue namedValue23 = new NamedValue(ValidatePrintSettingsIssue.Rank.Error, "customPaperSize width is too large.");
        NamedValue namedValue24 = new NamedValue(ValidatePrintSettingsIssue.Rank.Error, "customPaper width is too large.");
        NamedValue namedValue25 = new NamedValue(ValidatePrintSettingsIssue.Rank.Notice, "No horizontal margins. hAlignment will be ignored.");
        NamedValue namedValue26 = new NamedValue(ValidatePrintSettingsIssue.Rank.Notice, "halftoneThreshold is valid only when halftone is Threshold.");
        NamedValue namedValue27 = new NamedValue(ValidatePrintSettingsIssue.Rank.Error, "customPaper width must be a multiple of 8.");
        // Code 30 takes two values: the old speed and the one to use instead.
        NamedValue namedValue28 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "PrintSpeed %s is deprecated. Use %s instead.");
        NamedValue namedValue29 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "forceStretchPrintableArea must be positive integer");
        NamedValue namedValue30 = new NamedValue(ValidatePrintSettingsIssue.Rank.Notice, "If you use forceStretchPrintableArea, the bottom part of the document may not be printed.");
        NamedValue namedValue31 = new NamedValue(ValidatePrintSettingsIssue.Rank.Error, "customPaperSize must be created by .bin file.");
        NamedValue namedValue32 = new NamedValue(ValidatePrintSettingsIssue.Rank.Notice, "EndOfPageRetract is valid only when PaperType is PerforatedRoll");
        // Code 35 has three slots, the most of any template here.
        NamedValue namedValue33 = new NamedValue(ValidatePrintSettingsIssue.Rank.Warning, "%s does not support Resolution.%s for %s. Normal will be used.");
        // Codes run 1 to 13, then 16 to 35, so from the fourteenth entry on each code is its
        // position plus two: namedValue14 is code 16 and namedValue33 is code 35.
        descriptionsDictionary = JsonParams.mapOf(new NamedValue(1, namedValue), new NamedValue(2, namedValue2), new NamedValue(3, namedValue3), new NamedValue(4, namedValue4), new NamedValue(5, namedValue5), new NamedValue(6, namedValue6), new NamedValue(7, namedValue7), new NamedValue(8, namedValue8), new NamedValue(9, namedValue9), new NamedValue(10, namedValue10), new NamedValue(11, namedValue11), new NamedValue(12, namedValue12), new NamedValue(13, namedValue13), new NamedValue(16, namedValue14), new NamedValue(17, namedValue15), new NamedValue(18, namedValue16), new NamedValue(19, namedValue17), new NamedValue(20, namedValue18), new NamedValue(21, namedValue19), new NamedValue(22, namedValue20), new NamedValue(23, namedValue21), new NamedValue(24, namedValue22), new NamedValue(25, namedValue23), new NamedValue(26, namedValue24), new NamedValue(27, namedValue25), new NamedValue(28, namedValue26), new NamedValue(29, namedValue27), new NamedValue(30, namedValue28), new NamedValue(31, namedValue29), new NamedValue(32, namedValue30), new NamedValue(33, namedValue31), new NamedValue(34, namedValue32), new NamedValue(35, namedValue33));
    }
}
