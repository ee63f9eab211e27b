// Stand-in for the printer vendor's older SDK printer object (the device layer is not available
// here): keeps the printer info and the Bluetooth adapter the app gives it.
package com.obvovan.ptouch.sdk;

import android.bluetooth.BluetoothAdapter;

public class Printer {
    private PrinterInfo printerInfo = new PrinterInfo();
    private BluetoothAdapter bluetoothAdapter;

    public PrinterInfo getPrinterInfo() {
        return printerInfo;
    }

    public void setPrinterInfo(PrinterInfo printerInfo) {
        this.printerInfo = printerInfo;
    }

    public void setBluetooth(BluetoothAdapter bluetoothAdapter) {
        this.bluetoothAdapter = bluetoothAdapter;
    }
}
