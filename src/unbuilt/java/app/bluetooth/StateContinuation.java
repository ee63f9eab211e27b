/*
 * Holds the suspended state of BluetoothController.refreshInUseMapIfStale. j stores the resume
 * value, then calls that method again with this object so it can continue from the step recorded
 * in label.
 */
package app.bluetooth;

public final class StateContinuation extends A3.c_2 {
    public BluetoothController savedController;
    public Object result;
    public int label;
    public final BluetoothController manager;

    public StateContinuation(BluetoothController bluetoothController, A3.c_2 continuation) {
        super(continuation);
        this.manager = bluetoothController;
    }

    @Override
    public final Object j(Object value) {
        this.result = value;
        // Mark as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.manager.refreshInUseMapIfStale(this);
    }
}
