// Stand-in for the printer vendor's SDK print settings (the device layer is not available here):
// what every model's settings share.
package com.obvovan.sdk.lmprinter.setting;

import com.obvovan.sdk.lmprinter.PrinterModel;

public interface PrintSettings {
    PrinterModel getPrinterModel();
}
