package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Set;

public final class BondedDevicesRefresh extends A3.h_2 implements H3.p_2 {

    public final BluetoothController controller;

    public BondedDevicesRefresh(BluetoothController bluetoothController, y3.d_2 continuation) {
        super(2, continuation);
        this.controller = bluetoothController;
    }

    @Override
    public final y3.d_2 e(Object obj, y3.d_2 continuation) {
        return new BondedDevicesRefresh(this.controller, continuation);
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        BondedDevicesRefresh refresh = (BondedDevicesRefresh) e((R3.w_2) obj, (y3.d_2) obj2);
        w3.h_2 unit = w3.h_2.a;
        refresh.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object obj) {
        z3.a_2 coroutineSingletons = z3.a_2.COROUTINE_SUSPENDED;
        D1.m7.b(obj);
        BluetoothController bluetoothController = this.controller;
        ArrayList arrayList = new ArrayList();
        BluetoothAdapter bluetoothAdapter = bluetoothController.bluetoothAdapter;
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter != null ? bluetoothAdapter.getBondedDevices() : null;
        if (bondedDevices != null && bondedDevices.size() != 0) {
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                // Type 2 is a BLE-only device.
                if (bluetoothDevice.getType() != 2) {
                    arrayList.add(bluetoothDevice);
                }
            }
        }
        BluetoothController.applyBondedDevices(this.controller, arrayList);
        BluetoothController.publishBondedDevices(this.controller, arrayList);
        BluetoothController lockedController = this.controller;
        synchronized (lockedController.lock) {
            lockedController.pairedDevices.clear();
            lockedController.enabled = true;
        }
        return w3.h_2.a;
    }
}
