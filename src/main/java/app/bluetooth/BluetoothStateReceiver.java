/*
 * Turns Bluetooth system broadcasts into updates of a shared BluetoothController. The kind given
 * at construction decides whether an instance handles adapter broadcasts (radio state, discovery
 * finished) or device broadcasts (device found, ACL connect and disconnect). A radio change flips
 * the controller's enabled flag. Turning off also tells the PeripheralManager listeners that the
 * controller is unavailable and drops the cached devices, while turning on starts discovery on a
 * background coroutine. Device lists and listener calls are guarded by the controller's lock, the
 * same lock that BondedDevicesRefresh takes when it clears pairedDevices.
 */
package app.bluetooth;

import app.device.ControllerUnavailable;
import app.peripheral.ConnectionType;
import app.peripheral.PeripheralManager;

import printer.errors.LogLevel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class BluetoothStateReceiver extends BroadcastReceiver {

    /**
     * A value of 0 selects adapter handling in onReceive; any other value selects device handling.
     */
    public final int kind;
    public final BluetoothController controller;

    public BluetoothStateReceiver(BluetoothController bluetoothController, int kind) {
        this.kind = kind;
        this.controller = bluetoothController;
    }

    /**
     * Acts on STATE_CHANGED and DISCOVERY_FINISHED only; a null action or any other action passes
     * through with no effect.
     */
    private final void handleAdapterIntent(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if (action != null) {
            // The action's hash code narrows the match cheaply, and equals then confirms it,
            // because different strings can share a hash.
            int hashCode = action.hashCode();
            BluetoothController bluetoothController = this.controller;
            if (hashCode != -1780914469) {
                if (hashCode == -1530327060 && action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    // A missing state extra yields Integer.MIN_VALUE, which matches no case, so
                    // the broadcast is ignored.
                    switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE)) {
                        case BluetoothAdapter.STATE_OFF:
                            if (bluetoothController.verboseLogging) {
                                bluetoothController.log.log("Bluetooth radio is OFF. Purging BluetoothDevices", LogLevel.INFO, "bluetoothAdapterIntentReceiver");
                            }
                            bluetoothController.enabled = false;
                            synchronized (bluetoothController.lock) {
                                // Listeners are told that the BLUETOOTH controller is unavailable
                                // while the lock is held, and before both device lists are
                                // emptied.
                                Iterator it = bluetoothController.listeners.iterator();
                                while (it.hasNext()) {
                                    ((PeripheralManager) it.next()).onPeripheralRequest(new ControllerUnavailable(ConnectionType.BLUETOOTH));
                                }
                                bluetoothController.foundDevices.clear();
                                bluetoothController.pairedDevices.clear();
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            if (bluetoothController.verboseLogging) {
                                bluetoothController.log.log("Bluetooth radio is turning on", LogLevel.INFO, "bluetoothAdapterIntentReceiver");
                            }
                            break;
                        case BluetoothAdapter.STATE_ON:
                            if (bluetoothController.verboseLogging) {
                                bluetoothController.log.log("Bluetooth radio is ON", LogLevel.INFO, "bluetoothAdapterIntentReceiver");
                            }
                            bluetoothController.enabled = true;
                            // Discovery runs in a new scope on the IO dispatcher rather than in
                            // controller.scope, so the receiver does not wait for it and
                            // cancelling the controller's scope does not reach it.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DiscoveryStarter(bluetoothController));
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            if (bluetoothController.verboseLogging) {
                                bluetoothController.log.log("Bluetooth radio is turning off", LogLevel.INFO, "bluetoothAdapterIntentReceiver");
                            }
                            break;
                    }
                }
            } else if (action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")) {
                // The bonded-device refresh is launched on the controller's scope, and the log
                // line below may be written before that refresh runs.
                BuildersKt.launch(bluetoothController.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BondedDevicesRefresh(bluetoothController, null));
                if (bluetoothController.verboseLogging) {
                    bluetoothController.log.log("Bluetooth discovery finished", LogLevel.INFO, "");
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                handleAdapterIntent(context, intent);
                break;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                String action = intent.getAction();
                // Broadcasts without an action are ignored.
                if (action == null) {
                    return;
                }
                int hashCode = action.hashCode();
                String aclAction;
                if (hashCode != -301431627) {
                    if (hashCode == 1167529923) {
                        if (!action.equals("android.bluetooth.device.action.FOUND")) {
                            return;
                        }
                        // A FOUND broadcast that carries no device extra is dropped.
                        BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        if (bluetoothDevice != null) {
                            BluetoothController bluetoothController = this.controller;
                            // Found devices are added to pairedDevices only while enabled is
                            // false. BondedDevicesRefresh later empties that list and sets enabled
                            // back to true.
                            if (!bluetoothController.enabled) {
                                synchronized (bluetoothController.lock) {
                                    bluetoothController.pairedDevices.add(bluetoothDevice);
                                }
                            }
                        }
                        return;
                    }
                    if (hashCode != 1821585647) {
                        return;
                    }
                    aclAction = "android.bluetooth.device.action.ACL_DISCONNECTED";
                } else {
                    aclAction = "android.bluetooth.device.action.ACL_CONNECTED";
                }
                action.equals(aclAction);
                break;
        }
    }
}
