// Stand-in for the printer vendor's SDK channel (the device layer is not available here): a link
// to one USB or Bluetooth printer. It opens only while that printer is really there: a USB printer
// of the vendor attached to the given UsbManager with permission granted, or a device with the
// given address bonded to the given, enabled BluetoothAdapter.
package com.obvovan.sdk.lmprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.HashMap;

public class Channel {
    public enum ExtraInfoKey {
        SerialNubmer
    }

    // The vendor's USB vendor id (1273).
    private static final int VENDOR_ID = 0x04F9;

    private final UsbManager usbManager;
    private final String address;
    private final BluetoothAdapter bluetoothAdapter;
    private final HashMap<ExtraInfoKey, String> extraInfo = new HashMap<>();
    // True while a driver holds the link open: a printer serves one link at a time.
    boolean held;

    private Channel(UsbManager usbManager, String address, BluetoothAdapter bluetoothAdapter) {
        this.usbManager = usbManager;
        this.address = address;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    public static Channel newUsbChannel(UsbManager usbManager) {
        return new Channel(usbManager, null, null);
    }

    public static Channel newBluetoothChannel(String address, BluetoothAdapter bluetoothAdapter) {
        return new Channel(null, address, bluetoothAdapter);
    }

    /**
     * Empty until the channel has been opened; an opened USB channel holds the printer's serial
     * number.
     */
    public HashMap<ExtraInfoKey, String> getExtraInfo() {
        return extraInfo;
    }

    /**
     * Looks for the printer now; NoError only while it is attached (USB) or bonded (Bluetooth).
     */
    OpenChannelError.ErrorCode open() {
        if (bluetoothAdapter == null && address == null) {
            return openUsb();
        }
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return OpenChannelError.ErrorCode.OpenStreamFailure;
        }
        try {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                if (device.getAddress().equals(address)) {
                    return OpenChannelError.ErrorCode.NoError;
                }
            }
        } catch (SecurityException e) {
            return OpenChannelError.ErrorCode.PermissionDenied;
        }
        return OpenChannelError.ErrorCode.OpenStreamFailure;
    }

    private OpenChannelError.ErrorCode openUsb() {
        if (usbManager == null) {
            return OpenChannelError.ErrorCode.OpenStreamFailure;
        }
        OpenChannelError.ErrorCode code = OpenChannelError.ErrorCode.OpenStreamFailure;
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() != VENDOR_ID) {
                continue;
            }
            if (!usbManager.hasPermission(device)) {
                code = OpenChannelError.ErrorCode.PermissionDenied;
                continue;
            }
            extraInfo.put(ExtraInfoKey.SerialNubmer, device.getSerialNumber());
            return OpenChannelError.ErrorCode.NoError;
        }
        return code;
    }
}
