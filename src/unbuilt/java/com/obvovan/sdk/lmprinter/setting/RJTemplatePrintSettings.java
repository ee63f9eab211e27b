package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

/**
 * Holds template print settings for one fixed printer model, with two mutable options: a copy
 * count and a peel-label flag. copyWithPrinterModel carries both options over to another model.
 */
public final class RJTemplatePrintSettings
implements ITemplatePrintSettings {
    /**
     * numCopies and peelLabel start at the Java defaults, 0 and false, and their setters accept
     * any value without checks.
     */
    private int numCopies;
    private boolean peelLabel;
    private final PrinterModel printerModel;

    public RJTemplatePrintSettings(PrinterModel printerModel) {
        this.printerModel = printerModel;
    }

    /**
     * Returns a new instance for the given model with numCopies and peelLabel carried over;
     * peelLabel is assigned directly on the copy, and this instance is not changed.
     */
    public final RJTemplatePrintSettings copyWithPrinterModel(PrinterModel printerModel) {
        RJTemplatePrintSettings rJTemplatePrintSettings = new RJTemplatePrintSettings(printerModel);
        rJTemplatePrintSettings.setNumCopies(this.getNumCopies());
        rJTemplatePrintSettings.peelLabel = this.peelLabel;
        return rJTemplatePrintSettings;
    }

    @Override
    public int getNumCopies() {
        return this.numCopies;
    }

    public final boolean getPeelLabel() {
        return this.peelLabel;
    }

    @Override
    public PrinterModel getPrinterModel() {
        return this.printerModel;
    }

    @Override
    public void setNumCopies(int numCopies) {
        this.numCopies = numCopies;
    }

    public final void setPeelLabel(boolean peelLabel) {
        this.peelLabel = peelLabel;
    }
}
