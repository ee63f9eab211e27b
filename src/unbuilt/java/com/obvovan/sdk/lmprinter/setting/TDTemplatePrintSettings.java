package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

/**
 * Holds template print settings for a printer model fixed at construction, with a settable copy
 * count and peel-label flag; copyWithPrinterModel gives the same options for another model.
 */
public final class TDTemplatePrintSettings
implements ITemplatePrintSettings {
    /**
     * Both numCopies and peelLabel begin at 0 and false, and the setters store any value given.
     */
    private int numCopies;
    private boolean peelLabel;
    private final PrinterModel printerModel;

    public TDTemplatePrintSettings(PrinterModel printerModel) {
        this.printerModel = printerModel;
    }

    /**
     * Builds a new instance bound to the given model, copying numCopies through its setter and
     * peelLabel by direct field access; the receiver keeps its own values.
     */
    public final TDTemplatePrintSettings copyWithPrinterModel(PrinterModel printerModel) {
        TDTemplatePrintSettings tDTemplatePrintSettings = new TDTemplatePrintSettings(printerModel);
        tDTemplatePrintSettings.setNumCopies(this.getNumCopies());
        tDTemplatePrintSettings.peelLabel = this.peelLabel;
        return tDTemplatePrintSettings;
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
