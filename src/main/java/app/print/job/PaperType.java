package app.print.job;

/**
 * DtPrintSettings compares these constants by reference, so reordering them leaves equality
 * unchanged.
 */
public enum PaperType {
    CONTINUOUS,
    LABEL,
    MARK_ROLL,
    SHEET,
    CUT_SHEET,
    DIE_CUT,
    UNDEFINED
}
