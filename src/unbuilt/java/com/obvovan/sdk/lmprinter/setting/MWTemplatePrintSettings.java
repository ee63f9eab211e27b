/*
 * Holds template print settings for one fixed printer model, together with a mutable copy count;
 * copyWithPrinterModel gives the same settings for another model.
 */
package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

public final class MWTemplatePrintSettings
implements ITemplatePrintSettings {
    /**
     * Starts at 0 until setNumCopies is called; no range is enforced, so negative values are
     * stored as given.
     */
    private int numCopies;
    private final PrinterModel printerModel;

    public MWTemplatePrintSettings(PrinterModel printerModel) {
        this.printerModel = printerModel;
    }

    /**
     * Builds a new instance for the given model and copies numCopies into it, leaving this
     * instance unchanged.
     */
    public final MWTemplatePrintSettings copyWithPrinterModel(PrinterModel printerModel) {
        MWTemplatePrintSettings mWTemplatePrintSettings = new MWTemplatePrintSettings(printerModel);
        mWTemplatePrintSettings.setNumCopies(this.getNumCopies());
        return mWTemplatePrintSettings;
    }

    @Override
    public int getNumCopies() {
        return this.numCopies;
    }

    @Override
    public PrinterModel getPrinterModel() {
        return this.printerModel;
    }

    @Override
    public void setNumCopies(int numCopies) {
        this.numCopies = numCopies;
    }
}
