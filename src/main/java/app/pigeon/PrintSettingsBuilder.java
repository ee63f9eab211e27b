/*
 * Turns a BrotherPrinterModel and a parsed DtPrintSettings into an SDK settings object for a PJ or
 * an RJ printer. Each builder makes a fresh SDK settings object for the model. It then passes that
 * object, with the template values, through a fixed run of applier calls that fill it in place,
 * and returns it. An exception from any applier propagates, and no settings object is returned.
 */
package app.pigeon;

import app.print.job.DtPrintSettings;
import app.print.job.BrotherPrinterModel;
import app.printer2.PjSettingsApplier;
import app.printer2.RjSettingsApplier;

import com.obvovan.sdk.lmprinter.PrinterModel;
import com.obvovan.sdk.lmprinter.setting.PJPrintSettings;
import com.obvovan.sdk.lmprinter.setting.RJPrintSettings;

import printer.errors.PrinterException;

/**
 * Builds the SDK print settings of a PJ or RJ printer from a parsed template. The SDK model has
 * the same constant name as the BrotherPrinterModel value. A value the appliers reject throws
 * PrinterException with InvalidPrintSettings.
 */
public abstract class PrintSettingsBuilder {

    public static PJPrintSettings buildPjSettings(BrotherPrinterModel model, DtPrintSettings s) throws PrinterException {
        // PrinterModel.valueOf matches by exact constant name, so PJ_763 picks the SDK's PJ_763. A
        // name the SDK lacks throws IllegalArgumentException, not PrinterException.
        PJPrintSettings settings = new PJPrintSettings(PrinterModel.valueOf(model.name()));
        PjSettingsApplier.applyPaperSize(settings, s);
        PjSettingsApplier.applyPaperType(settings, s);
        PjSettingsApplier.applyRollCase(settings, s);
        PjSettingsApplier.applyPrintSpeed(settings, s);
        PjSettingsApplier.applyDensity(settings, s);
        PjSettingsApplier.applyVAlignment(settings, s);
        PjSettingsApplier.applyHAlignment(settings, s);
        PjSettingsApplier.applyFeedMode(settings, s);
        PjSettingsApplier.applyImageRotation(settings, s);
        return settings;
    }

    public static RJPrintSettings buildRjSettings(BrotherPrinterModel model, DtPrintSettings s) throws PrinterException {
        // Uses the same name lookup as the PJ builder, so it has the same IllegalArgumentException
        // case.
        RJPrintSettings settings = new RJPrintSettings(PrinterModel.valueOf(model.name()));
        RjSettingsApplier.applyRotation(settings, s);
        RjSettingsApplier.applyCustomPaperSize(settings, s);
        RjSettingsApplier.applyDensity(settings, s);
        return settings;
    }
}
