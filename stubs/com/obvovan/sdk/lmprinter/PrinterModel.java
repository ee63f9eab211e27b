// Stand-in for the printer vendor's SDK printer models (the device layer is not available here):
// the models the app prints to, under the names of app.print.job.BrotherPrinterModel.
package com.obvovan.sdk.lmprinter;

public enum PrinterModel {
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
