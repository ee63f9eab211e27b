// Stand-in for the printer vendor's SDK PJ paper size (the device layer is not available here).
package com.obvovan.sdk.lmprinter.setting;

public class PJPaperSize {
    public enum PaperSize {
        A4,
        A5,
        Letter,
        Legal
    }

    private final PaperSize paperSize;

    private PJPaperSize(PaperSize paperSize) {
        this.paperSize = paperSize;
    }

    public static PJPaperSize newPaperSize(PaperSize paperSize) {
        return new PJPaperSize(paperSize);
    }
}
