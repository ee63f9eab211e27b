/*
 * Event carrying the connection type of a controller that became unavailable; equality compares
 * that one field by identity with ==, and the hash and text form are built from it too.
 */
package app.device;

import app.peripheral.ConnectionType;
import kotlin.jvm.internal.Intrinsics;

public final class ControllerUnavailable extends DeviceEvent {
    public final ConnectionType connectionType;

    public ControllerUnavailable(ConnectionType connectionType) {
        super();
        // Null is rejected up front, so hashCode can call the field without a guard.
        Intrinsics.checkNotNullParameter(connectionType, "connectionType");
        this.connectionType = connectionType;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ControllerUnavailable)) {
            return false;
        }
        return this.connectionType == ((ControllerUnavailable) obj).connectionType;
    }

    public final int hashCode() {
        return this.connectionType.hashCode();
    }

    public final String toString() {
        return "ControllerUnavailable(connectionType=" + this.connectionType + ")";
    }
}
