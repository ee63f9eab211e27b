// Stand-in for the printer vendor's SDK PJ print settings (the device layer is not available
// here): holds what the app sets for a PJ model.
package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

public class PJPrintSettings implements PrintImageSettings {
    public enum PaperType {
        Roll,
        CutSheet,
        PerforatedRoll
    }

    public enum RollCase {
        None,
        PARC001,
        PARC001_NoAntiCurl,
        PARC001_ShortFeed,
        KeepPrinterSetting
    }

    public enum PrintSpeed {
        HighSpeed,
        MediumHighSpeed,
        MediumLowSpeed,
        LowSpeed,
        Fast_DraftQuality,
        Fast_LineConversion,
        UsePrinterSetting
    }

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

    public enum FeedMode {
        NoFeed,
        FixedPage,
        EndOfPage,
        EndOfPageRetract
    }

    private final PrinterModel printerModel;
    private PJPaperSize paperSize;
    private PaperType paperType;
    private RollCase rollCase;
    private PrintSpeed printSpeed;
    private Density density;
    private VerticalAlignment vAlignment;
    private HorizontalAlignment hAlignment;
    private FeedMode feedMode;
    private Rotation imageRotation;

    public PJPrintSettings(PrinterModel printerModel) {
        this.printerModel = printerModel;
    }

    @Override
    public PrinterModel getPrinterModel() {
        return printerModel;
    }

    public void setPaperSize(PJPaperSize paperSize) {
        this.paperSize = paperSize;
    }

    public void setPaperType(PaperType paperType) {
        this.paperType = paperType;
    }

    public void setRollCase(RollCase rollCase) {
        this.rollCase = rollCase;
    }

    public void setPrintSpeed(PrintSpeed printSpeed) {
        this.printSpeed = printSpeed;
    }

    public void setDensity(Density density) {
        this.density = density;
    }

    public void setVAlignment(VerticalAlignment vAlignment) {
        this.vAlignment = vAlignment;
    }

    public void setHAlignment(HorizontalAlignment hAlignment) {
        this.hAlignment = hAlignment;
    }

    public void setFeedMode(FeedMode feedMode) {
        this.feedMode = feedMode;
    }

    public void setImageRotation(Rotation imageRotation) {
        this.imageRotation = imageRotation;
    }
}
