/*
 * Maps a printer model string to a BrotherPrinterModel. It tests the string against one
 * case-insensitive pattern per model, in a fixed order, and returns the first hit. Each pattern is
 * a model name with an optional numeric suffix. A null or unmatched string yields null.
 */
package app.device;

import app.print.job.BrotherPrinterModel;
import app.webview.StringConcatenator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.RegexOption;

import java.util.regex.Pattern;

public final class PrinterModelMatcher {
    /**
     * Returns null both for a null model and for a string that fits none of the patterns, so
     * callers can't tell the two apart from the result.
     */
    public static BrotherPrinterModel matchPrinterModel(String model) {
        BrotherPrinterModel printerModel;
        if (model == null) {
            return null;
        }
        // The flags expression in each branch below is rebuilt from this one option, so every
        // pattern is tested with the same flags. For example, 'pj-722' fits the PJ-722 pattern
        // because letters compare without regard to case.
        RegexOption ignoreCase = RegexOption.IGNORE_CASE;
        Intrinsics.checkNotNullParameter(ignoreCase, "option");
        // A case-insensitive flag also turns on Unicode case folding.
        if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "PJ-722([0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.PJ_722;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "PJ-723([0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.PJ_723;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "PJ-762([0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.PJ_762;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "PJ-763([0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.PJ_763;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "PJ-763MFi([0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.PJ_763MFi;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "PJ-773([0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.PJ_773;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "PJ-822(_[0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.PJ_822;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "PJ-823(_[0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.PJ_823;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "PJ-862(_[0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.PJ_862;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "PJ-863(_[0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.PJ_863;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "PJ-883(_[0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.PJ_883;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "RJ-4030([0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.RJ_4030;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "RJ-4040([0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.RJ_4040;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "RJ-4030Ai([0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.RJ_4030Ai;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "RJ-4230B(_[0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.RJ_4230B;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "RJ-4235B(_[0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.RJ_4235B;
        } else if (StringConcatenator.matches((ignoreCase.getValue() & Pattern.CASE_INSENSITIVE) != 0 ? ignoreCase.getValue() | Pattern.UNICODE_CASE : ignoreCase.getValue(), "RJ-4250WB(_[0-9]+)?", "compile(...)", model)) {
            printerModel = BrotherPrinterModel.RJ_4250WB;
        } else {
            printerModel = null;
        }
        return printerModel;
    }
}
