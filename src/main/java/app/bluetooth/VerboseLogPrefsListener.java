/*
 * Keeps BluetoothController.verboseLogging in step with the shared preference for verbose
 * Bluetooth logging, which the state receiver checks before each log call.
 */
package app.bluetooth;

import android.content.SharedPreferences;

public final class VerboseLogPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final BluetoothController owner;

    public VerboseLogPrefsListener(BluetoothController bluetoothController) {
        this.owner = bluetoothController;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        BluetoothController controller = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "this$0");
        // Other keys and a null key are ignored. The value is re-read from the controller's own
        // prefs, not from the instance passed in, and defaults to false when absent.
        if (str != null && str.hashCode() == 1212115455 && str.equals("flutter.verbose_bluetooth_logging")) {
            controller.verboseLogging = controller.prefs.getBoolean("flutter.verbose_bluetooth_logging", false);
        }
    }
}
