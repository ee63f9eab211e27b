/*
 * Lists the supported PJ and RJ models, whose constant names PrintSettingsBuilder passes to the
 * SDK's PrinterModel.valueOf.
 */
package app.print.job;

/**
 * Printer models; ordinal() follows this declaration order.
 */
public enum BrotherPrinterModel {
    PJ_722,
    PJ_723,
    PJ_762,
    PJ_763,
    PJ_763MFi,
    PJ_773,
    PJ_822,
    PJ_823,
    PJ_862,
    PJ_863,
    PJ_883,
    RJ_4030,
    RJ_4030Ai,
    RJ_4040,
    RJ_4230B,
    RJ_4235B,
    RJ_4250WB
}
