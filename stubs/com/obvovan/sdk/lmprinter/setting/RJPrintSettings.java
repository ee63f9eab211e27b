// Stand-in for the printer vendor's SDK RJ print settings (the device layer is not available
// here): holds what the app sets for an RJ model.
package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

public class RJPrintSettings implements PrintImageSettings {
    public enum Density {
        WeakLevel3,
        WeakLevel2,
        WeakLevel1,
        Neutral,
        StrongLevel1,
        StrongLevel2,
        StrongLevel3,
        StrongLevel4,
        StrongLevel5,
        UsePrinterSetting
    }

    private final PrinterModel printerModel;
    private boolean rotate180degrees;
    private CustomPaperSize customPaperSize;
    private Density density;

    public RJPrintSettings(PrinterModel printerModel) {
        this.printerModel = printerModel;
    }

    @Override
    public PrinterModel getPrinterModel() {
        return printerModel;
    }

    public void setRotate180degrees(boolean rotate180degrees) {
        this.rotate180degrees = rotate180degrees;
    }

    public void setCustomPaperSize(CustomPaperSize customPaperSize) {
        this.customPaperSize = customPaperSize;
    }

    public void setDensity(Density density) {
        this.density = density;
    }
}
