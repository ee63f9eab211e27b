/*
 * A Kotlin Function1 predicate over Bluetooth devices: invoke casts its argument and compares the
 * two addresses through Intrinsics.areEqual, so two null addresses count as equal.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tells whether a device is the given one; devices are matched by address.
 */
public final class DeviceMatcher implements Function1 {
    public final int kind;
    public final BluetoothDevice device;

    public DeviceMatcher(int kind, BluetoothDevice device) {
        this.kind = kind;
        this.device = device;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a BluetoothDevice; an argument of any other type throws
        // ClassCastException at the cast.
        return Intrinsics.areEqual(((BluetoothDevice) obj).getAddress(), this.device.getAddress());
    }
}
