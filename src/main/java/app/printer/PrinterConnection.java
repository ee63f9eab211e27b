/*
 * Wraps an SDK Printer for one peripheral reached over Bluetooth or USB. Each transport
 * constructor first runs the base constructor, which creates the Printer and Logger and stores the
 * device. It then matches the model from a device name, sets work path and port on the
 * PrinterInfo, builds a matching Channel and writes the info back.
 */
package app.printer;

import app.bluetooth.BluetoothDeviceInfo;
import app.device.PrinterModelMatcher;
import app.peripheral.ConnectedPeripheral;
import app.print.job.BrotherPrinterModel;
import app.usb.UsbDeviceInfo;

import app.logging.Logger;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.usb.UsbManager;

import com.obvovan.ptouch.sdk.Printer;
import com.obvovan.ptouch.sdk.PrinterInfo;
import com.obvovan.sdk.lmprinter.Channel;

public final class PrinterConnection {
    public final Printer printer;
    public final Logger settings;
    public boolean enabled = true;

    /**
     * Left null by the base constructor; only the two transport constructors assign it.
     */
    public BrotherPrinterModel model;
    public final ConnectedPeripheral device;
    public Channel channel;

    public PrinterConnection(BluetoothDeviceInfo device, BluetoothAdapter bluetoothAdapter, Context appCtx) {
        this(device, appCtx);

        // Bluetooth devices are matched by getName, while USB devices use getModelName.
        model = PrinterModelMatcher.matchPrinterModel(this.device.getName());

        printer.getPrinterInfo().workPath = "/data/user/0/com.example.app/";
        printer.getPrinterInfo().port = PrinterInfo.Port.BLUETOOTH;
        printer.setBluetooth(bluetoothAdapter);
        // The Channel is keyed to the device's address and uses the same adapter given to the
        // Printer.
        channel = Channel.newBluetoothChannel(device.address, bluetoothAdapter);

        // Re-apply the edited printer info
        printer.setPrinterInfo(printer.getPrinterInfo());
    }

    public PrinterConnection(UsbDeviceInfo device, UsbManager usbManager, Context appCtx) {
        this(device, appCtx);

        model = PrinterModelMatcher.matchPrinterModel(this.device.getModelName());

        printer.getPrinterInfo().workPath = "/data/user/0/com.example.app/";
        printer.getPrinterInfo().port = PrinterInfo.Port.USB;
        // No setBluetooth call is made here, and the USB channel is built from the manager alone
        // rather than from a specific device.
        channel = Channel.newUsbChannel(usbManager);

        // Re-apply the edited printer info
        printer.setPrinterInfo(printer.getPrinterInfo());
    }

    public PrinterConnection(ConnectedPeripheral device, Context appCtx) {
        printer = new Printer();
        settings = new Logger(appCtx, PrinterConnection.class.getName(), "BrotherPrinter");
        this.device = device;
    }
}
