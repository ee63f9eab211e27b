// Stand-in for the printer vendor's SDK PJ paper size (the device layer is not available here).
package com.obvovan.sdk.lmprinter.setting;

public class PJPaperSize {
    public enum PaperSize {
        A4,
        A5,
        Letter,
        Legal,
        Custom
    }

    private final PaperSize paperSize;
    // A custom sheet's size in dots; 0 for the standard sizes.
    private final int widthDots;
    private final int lengthDots;

    private PJPaperSize(PaperSize paperSize, int widthDots, int lengthDots) {
        this.paperSize = paperSize;
        this.widthDots = widthDots;
        this.lengthDots = lengthDots;
    }

    public static PJPaperSize newPaperSize(PaperSize paperSize) {
        return new PJPaperSize(paperSize, 0, 0);
    }

    public static PJPaperSize newCustomPaper(int widthDots, int lengthDots) {
        return new PJPaperSize(PaperSize.Custom, widthDots, lengthDots);
    }
}
