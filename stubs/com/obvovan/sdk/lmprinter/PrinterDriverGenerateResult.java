// Stand-in for the printer vendor's SDK driver result (the device layer is not available here):
// the driver when the channel opened, else null, with the open error.
package com.obvovan.sdk.lmprinter;

public class PrinterDriverGenerateResult {
    private final PrinterDriver driver;
    private final OpenChannelError error;

    PrinterDriverGenerateResult(PrinterDriver driver, OpenChannelError error) {
        this.driver = driver;
        this.error = error;
    }

    public PrinterDriver getDriver() {
        return driver;
    }

    public OpenChannelError getError() {
        return error;
    }
}
