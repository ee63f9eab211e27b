/*
 * Captures a UsbDevice as a ConnectedPeripheral: the identity, names and device path are read once
 * in the constructor and never refreshed. Only the peripheral type and adapter type can change
 * afterwards, through their setters.
 */
package app.usb;

import app.peripheral.AdapterType;
import app.peripheral.CommunicationStatus;
import app.peripheral.ConnectedPeripheral;
import app.peripheral.ConnectionType;
import app.peripheral.PeripheralType;

import kotlin.jvm.internal.Intrinsics;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public final class UsbDeviceInfo implements ConnectedPeripheral {
  public final CommunicationStatus communicationStatus;

  /**
   * Built with String.valueOf, so a device without a serial number gets the text null, and all
   * such devices share that same identifier.
   */
  public final String deviceIdentifier;

  public final String displayName;

  public final String modelName;

  public final String manufacturerName;

  public final ConnectionType connectionType;

  public PeripheralType peripheralType;

  public AdapterType adapterType;

  public final String localName;

  public final UsbManager usbManager;

  public UsbDeviceInfo(
      UsbDevice identifiedDevice,
      UsbManager usbManager) {
    super();

    this.deviceIdentifier = String.valueOf(identifiedDevice.getSerialNumber());
    // Display name: product name plus the last four characters of the serial number
    String serialNumber = identifiedDevice.getSerialNumber();
    String serialSuffix;
    if (serialNumber != null) {
      int length = serialNumber.length();
      // The start index stops at zero: serial ABCD12345 gives 2345 and serial AB gives AB; a null
      // serial leaves the suffix null, and string concatenation prints that as null.
      serialSuffix = serialNumber.substring(length - (4 > length ? length : 4));
    } else {
      serialSuffix = null;
    }
    // A null product name also prints as null, so the display name can read null_2345.
    this.displayName = identifiedDevice.getProductName() + '_' + serialSuffix;
    this.modelName = String.valueOf(identifiedDevice.getProductName());
    this.manufacturerName = String.valueOf(identifiedDevice.getManufacturerName());
    this.connectionType = ConnectionType.USB;
    // Both types start as unknown until a caller sets them.
    this.peripheralType = PeripheralType.UNKNOWN;
    this.adapterType = AdapterType.Unknown;

    String deviceName = identifiedDevice.getDeviceName();
    // Unlike the other names, a null device name is not accepted: this check throws, so localName
    // is always set, and EventBroadcastReceiver matches detached devices on it.
    Intrinsics.checkNotNullExpressionValue(deviceName, "getDeviceName(...)");
    this.localName = deviceName;
    this.usbManager = usbManager;
    // The status is fixed at Available for the life of the object.
    this.communicationStatus = CommunicationStatus.Available;
  }

  @Override
  public final PeripheralType getPeripheralType() {
    return this.peripheralType;
  }

  @Override
  public final CommunicationStatus getCommunicationStatus() {
    return this.communicationStatus;
  }

  @Override
  public final String getIdentifier() {
    return this.deviceIdentifier;
  }

  @Override
  public final ConnectionType getConnectionType() {
    return this.connectionType;
  }

  @Override
  public final int getConnectionId() {
    // Always 0, the same constant that toString prints.
    return 0;
  }

  @Override
  public final String getModelName() {
    return this.modelName;
  }

  @Override
  public final void setAdapterType(AdapterType adapterType) {
    // Both setters reject null through the Kotlin null check.
    Intrinsics.checkNotNullParameter(adapterType, "<set-?>");

    this.adapterType = adapterType;
  }

  @Override
  public final String getName() {
    return this.displayName;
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
    return "Name: " +
        this.displayName +
        ", Device Identifier: " + this.deviceIdentifier +
        ", Model Number: " + this.modelName +
        ", Manufacturer: " + this.manufacturerName +
        ", Connection ID: 0" +
        ", Connection Type: " + this.connectionType +
        ", Peripheral Type: " + this.peripheralType +
        ", Adapter Type: " + this.adapterType +
        ", Communication Status: " + this.communicationStatus +
        ", Local Name: " + this.localName;
  }
}
