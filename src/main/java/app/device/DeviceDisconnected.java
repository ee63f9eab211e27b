/*
 * Event naming a device that went away by its identifier; PeripheralUpdateHandler emits one for
 * each printer it drops. Equality compares identifiers as strings and the hash is the string's
 * hash, so events for the same identifier are equal.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceDisconnected extends DeviceEvent {
    public final String deviceIdentifier;

    public DeviceDisconnected(String deviceIdentifier) {
        super();
        // A null identifier is rejected here, before any event exists.
        Intrinsics.checkNotNullParameter(deviceIdentifier, "deviceIdentifier");
        this.deviceIdentifier = deviceIdentifier;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceDisconnected)) {
            return false;
        }
        DeviceDisconnected deviceDisconnectedEvent = (DeviceDisconnected) obj;
        return Intrinsics.areEqual(this.deviceIdentifier, deviceDisconnectedEvent.deviceIdentifier);
    }

    public final int hashCode() {
        return this.deviceIdentifier.hashCode();
    }

    public final String toString() {
        return "DeviceDisconnected(deviceIdentifier=" + this.deviceIdentifier + ")";
    }
}
