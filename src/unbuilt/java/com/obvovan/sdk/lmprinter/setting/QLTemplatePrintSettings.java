/*
 * Holds template print settings for one printer model, which cannot change after construction,
 * plus a settable copy count; copyWithPrinterModel rebuilds them for another model.
 */
package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

public final class QLTemplatePrintSettings
implements ITemplatePrintSettings {
    /**
     * Java default of 0 until setNumCopies runs; no bounds are applied.
     */
    private int numCopies;
    private final PrinterModel printerModel;

    public QLTemplatePrintSettings(PrinterModel printerModel) {
        this.printerModel = printerModel;
    }

    /**
     * Makes a new instance bound to the given model, copying numCopies and leaving the original
     * untouched.
     */
    public final QLTemplatePrintSettings copyWithPrinterModel(PrinterModel printerModel) {
        QLTemplatePrintSettings qLTemplatePrintSettings = new QLTemplatePrintSettings(printerModel);
        qLTemplatePrintSettings.setNumCopies(this.getNumCopies());
        return qLTemplatePrintSettings;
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
