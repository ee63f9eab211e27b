// Stand-in for the printer vendor's older SDK printer info (the device layer is not available
// here): the port and work folder the app sets.
package com.obvovan.ptouch.sdk;

public class PrinterInfo {
    public enum Port {
        USB,
        BLUETOOTH
    }

    public String workPath;
    public Port port;
}
