/*
 * Snapshots a Bluetooth device as a ConnectedPeripheral. The constructor copies the name, address,
 * alias and major device class out of the BluetoothDevice once, so later changes on the device are
 * not seen. Peripheral type and adapter type start as UNKNOWN and Unknown. They are the only state
 * that changes afterward, through their setters. Communication status, connection type and
 * connection id never change.
 */
package app.bluetooth;

import app.peripheral.AdapterType;
import app.peripheral.CommunicationStatus;
import app.peripheral.ConnectedPeripheral;
import app.peripheral.ConnectionType;
import app.peripheral.PeripheralType;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothDeviceInfo implements ConnectedPeripheral {
    public final String address;
    public final BluetoothAdapter bluetoothAdapter;
    public final String name;
    public final String modelNumber;
    public final String manufacturer;
    public PeripheralType peripheralType;
    public AdapterType adapterType = AdapterType.Unknown;
    public final CommunicationStatus availability = CommunicationStatus.Available;
    public final ConnectionType connectionType = ConnectionType.BLUETOOTH;

    public BluetoothDeviceInfo(BluetoothDevice device, BluetoothAdapter bluetoothAdapter) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(bluetoothAdapter, "bluetoothAdapter");
        // A device that reports no name gets an empty one.
        String name = device.getName();
        this.name = name != null ? name : "";
        String address = device.getAddress();
        // getAddress is checked for null here, so a null address throws during construction rather
        // than turning up later as a null identifier.
        Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
        this.address = address;
        // The model number is the device alias passed through String.valueOf, so a null alias
        // becomes the text "null" rather than a null reference.
        this.modelNumber = String.valueOf(device.getAlias());
        // The manufacturer field holds the numeric major device class as text, not a vendor name.
        this.manufacturer = String.valueOf(device.getBluetoothClass().getMajorDeviceClass());
        this.peripheralType = PeripheralType.UNKNOWN;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public final PeripheralType getPeripheralType() {
        return this.peripheralType;
    }

    @Override
    public final CommunicationStatus getCommunicationStatus() {
        return this.availability;
    }

    @Override
    public final String getIdentifier() {
        // The hardware address serves as the peripheral's identifier.
        return this.address;
    }

    @Override
    public final ConnectionType getConnectionType() {
        return this.connectionType;
    }

    @Override
    public final int getConnectionId() {
        // Always 0; toString writes the same constant instead of calling this method.
        return 0;
    }

    @Override
    public final String getModelName() {
        return this.modelNumber;
    }

    @Override
    public final void setAdapterType(AdapterType adapterType) {
        Intrinsics.checkNotNullParameter(adapterType, "<set-?>");
        this.adapterType = adapterType;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final AdapterType getAdapterType() {
        return this.adapterType;
    }

    @Override
    public final void setPeripheralType(PeripheralType peripheralType) {
        Intrinsics.checkNotNullParameter(peripheralType, "<set-?>");
        this.peripheralType = peripheralType;
    }

    @Override
    public final String toString() {
        return "Name: " + this.name + ", Device Identifier: " + this.address + ", Model Number: " + this.modelNumber + ", Manufacturer: " + this.manufacturer + ", Connection ID: 0, Connection Type: " + this.connectionType + ", Peripheral Type: " + this.peripheralType + ", Adapter Type: " + this.adapterType + ", Communication Status: " + this.availability;
    }
}
