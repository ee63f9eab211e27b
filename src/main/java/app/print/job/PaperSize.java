package app.print.job;

/**
 * DtPrintSettings compares these constants by reference, so reordering them leaves equality
 * unchanged.
 */
public enum PaperSize {
    A3,
    A4,
    A5,
    A6,
    LETTER,
    LEGAL,
    CUSTOM,
    UNDEFINED
}
