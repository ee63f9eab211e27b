/*
 * Handles the OK button of the permission rationale dialogs by making the system permission
 * request for the kind EnsurePermissionsRunnable showed. The mapping is 0 BLUETOOTH_CONNECT, 1
 * BLUETOOTH_SCAN, 2 BLUETOOTH and any other value ACCESS_FINE_LOCATION, each with the
 * DeviceManager's matching request code. It leaves the continuation alone;
 * EnsurePermissionsRunnable has already stored it in the helper's pendingContinuation. The which
 * argument is ignored.
 */
package app.devicescan;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.content.DialogInterface;

public final class PermissionRequestClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final DeviceManager helper;

    public PermissionRequestClickListener(Activity activity, DeviceManager helper, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch(kind) {
            case 0: {
                String[] permissions = new String[]{"android.permission.BLUETOOTH_CONNECT"};
                ActivityCompat.requestPermissions(this.activity, permissions, this.helper.connectRequestCode);
                return;
            }
            case 1: {
                String[] permissions = new String[]{"android.permission.BLUETOOTH_SCAN"};
                ActivityCompat.requestPermissions(this.activity, permissions, this.helper.scanRequestCode);
                return;
            }
            case 2: {
                String[] permissions = new String[]{"android.permission.BLUETOOTH"};
                ActivityCompat.requestPermissions(this.activity, permissions, this.helper.bluetoothRequestCode);
                return;
            }
            default: {
                String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
                ActivityCompat.requestPermissions(this.activity, permissions, this.helper.locationRequestCode);
                return;
            }
        }
    }
}
