/*
 * Coroutine body that reloads the adapter's bonded devices after discovery ends. It keeps every
 * bonded device except LE-only ones and passes that list first to the controller's
 * purgeStaleDevices, then to processPairedDevices. Last, under the controller's lock, it empties
 * pairedDevices and sets enabled.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BondedDevicesRefresh extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BluetoothController controller;

    public BondedDevicesRefresh(BluetoothController bluetoothController, Continuation continuation) {
        super(2, continuation);
        this.controller = bluetoothController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BondedDevicesRefresh(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((BondedDevicesRefresh) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        BluetoothController bluetoothController = this.controller;
        ArrayList arrayList = new ArrayList();
        BluetoothAdapter bluetoothAdapter = bluetoothController.bluetoothAdapter;
        // With no adapter or no bonded devices the list stays empty, and both controller calls
        // below still run with that empty list.
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter != null ? bluetoothAdapter.getBondedDevices() : null;
        if (bondedDevices != null && bondedDevices.size() != 0) {
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                // Only DEVICE_TYPE_LE is filtered out; classic, dual-mode and unknown-type devices
                // are kept.
                if (bluetoothDevice.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                    arrayList.add(bluetoothDevice);
                }
            }
        }
        bluetoothController.purgeStaleDevices(arrayList);
        bluetoothController.processPairedDevices(arrayList);
        // The clear and the flag change happen together under the lock that guards pairedDevices
        // in the receiver.
        synchronized (bluetoothController.lock) {
            bluetoothController.pairedDevices.clear();
            bluetoothController.enabled = true;
        }
        return Unit.INSTANCE;
    }
}
