/*
 * Event holding a peripheral that has connected; equality, hash and text form all come from that
 * one peripheral, so two events are equal exactly when Intrinsics.areEqual finds their peripherals
 * equal.
 */
package app.device;

import app.peripheral.ConnectedPeripheral;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceConnected extends DeviceEvent {
    public final ConnectedPeripheral peripheral;

    public DeviceConnected(ConnectedPeripheral peripheral) {
        super();
        // Rejecting null here lets hashCode call peripheral.hashCode() without a guard.
        Intrinsics.checkNotNullParameter(peripheral, "peripheral");
        this.peripheral = peripheral;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceConnected)) {
            return false;
        }
        DeviceConnected deviceConnectedEvent = (DeviceConnected) obj;
        return Intrinsics.areEqual(this.peripheral, deviceConnectedEvent.peripheral);
    }

    public final int hashCode() {
        return this.peripheral.hashCode();
    }

    public final String toString() {
        return "DeviceConnected(peripheral=" + this.peripheral + ")";
    }
}
