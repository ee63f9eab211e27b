/*
 * Runs one step of asking the user for a runtime permission, chosen by kind: 0 BLUETOOTH_CONNECT,
 * 1 BLUETOOTH_SCAN, 2 BLUETOOTH and any other value ACCESS_FINE_LOCATION. If Android says a
 * rationale should be shown, it opens an AlertDialog. OK passes the same kind to
 * PermissionRequestClickListener, and Cancel passes it to PermissionDeniedClickListener together
 * with the continuation. Otherwise it requests the permission at once with the DeviceManager's
 * request code for that kind. On every path it then stores the continuation in the DeviceManager's
 * pendingContinuation, so the continuation stays reachable after run returns. Showing the dialog
 * needs a thread with a Looper, such as the main thread.
 */
package app.devicescan;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import kotlinx.coroutines.CancellableContinuation;
import printer.errors.LogLevel;

public final class EnsurePermissionsRunnable implements Runnable {
    /**
     * Picks the permission: 0 connect, 1 scan, 2 legacy Bluetooth, anything else fine location.
     * The same value is passed to both dialog listeners, so their switch branches line up with the
     * branch taken here.
     */
    public final int kind;
    public final Activity activity;
    /**
     * Supplies the logger, the four request codes and the pendingContinuation slot that every
     * branch of run writes.
     */
    public final DeviceManager helper;
    /**
     * Used only to build the rationale dialog; the permission checks and requests go through
     * activity instead.
     */
    public final Context context;
    /**
     * The continuation of the suspended permission check. Cancel in the rationale dialog resumes
     * it; on every path it is also left in the helper's pendingContinuation.
     */
    public final CancellableContinuation callback;

    public EnsurePermissionsRunnable(Activity activity, DeviceManager helper, Context context,
            CancellableContinuation callback, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.helper = helper;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder;
        switch(this.kind) {
            case 0: {
                // shouldShowRequestPermissionRationale is true only after an earlier denial that
                // still allows prompting. A first request, or one the user has blocked from
                // further prompts, skips the dialog and goes straight to requestPermissions below.
                if(ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.BLUETOOTH_CONNECT")) {
                    this.helper.logger.log(
                        "Bluetooth Connect permission previously denied. Show rationale.",
                        LogLevel.INFO, "ensureBTPermissions");
                    builder = new AlertDialog.Builder(this.context).setTitle(
                        "Bluetooth Permission Needed").setMessage(
                        "This app needs Bluetooth permission to connect with the printer. Please grant " +
                        "this permission.");
                    PermissionRequestClickListener requestListener = new PermissionRequestClickListener(
                        this.activity, this.helper, 0);
                    // OK asks again through PermissionRequestClickListener with kind 0. Cancel
                    // resumes the callback through PermissionDeniedClickListener with the
                    // "Bluetooth connect permission denied" message.
                    AlertDialog alertDialog = builder.setPositiveButton("OK",
                        requestListener).setNegativeButton("Cancel",
                        new PermissionDeniedClickListener(this.callback, 0)).create();
                    alertDialog.show();
                }
                else {
                    this.helper.logger.log("Requesting Bluetooth connect permission",
                        LogLevel.INFO, "ensureBTPermissions");
                    String[] permissions = new String[]{"android.permission.BLUETOOTH_CONNECT"};
                    // Each kind uses its own request code from the helper, so the Activity's
                    // permission result can be matched to this permission.
                    ActivityCompat.requestPermissions(this.activity, permissions, this.helper.connectRequestCode);
                }

                // Stored on both paths. When the dialog is shown, this line runs right after show
                // returns and before the user can tap a button, so the slot already holds the
                // continuation when OK leads to a request.
                this.helper.pendingContinuation = this.callback;
                return;
            }
            case 1: {
                // Same flow as kind 0, but for BLUETOOTH_SCAN with scanRequestCode; Cancel reports
                // scan permission as denied.
                if(ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.BLUETOOTH_SCAN")) {
                    this.helper.logger.log(
                        "Bluetooth Scan permission previously denied. Show rationale.", LogLevel.INFO,
                        "ensureBTPermissions");
                    builder = new AlertDialog.Builder(this.context).setTitle(
                        "Bluetooth Permission Needed").setMessage(
                        "This app needs Bluetooth Scan permission to scan for connected printers. " +
                        "Please grant this permission.");
                    PermissionRequestClickListener requestListener = new PermissionRequestClickListener(
                        this.activity, this.helper, 1);
                    AlertDialog alertDialog = builder.setPositiveButton("OK",
                        requestListener).setNegativeButton("Cancel",
                        new PermissionDeniedClickListener(this.callback, 1)).create();
                    alertDialog.show();
                }
                else {
                    this.helper.logger.log("Requesting Bluetooth scan permission", LogLevel.INFO,
                        "ensureBTPermissions");
                    String[] permissions = new String[]{"android.permission.BLUETOOTH_SCAN"};
                    ActivityCompat.requestPermissions(this.activity, permissions, this.helper.scanRequestCode);
                }

                this.helper.pendingContinuation = this.callback;
                return;
            }
            case 2: {
                // Kind 2 asks for the single BLUETOOTH permission. It logs under
                // ensureBTPermissionsLegacy, like the location branch below, and not under
                // ensureBTPermissions like kinds 0 and 1.
                if(ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.BLUETOOTH")) {
                    this.helper.logger.log(
                        "Bluetooth permission previously denied. Show rationale.", LogLevel.INFO,
                        "ensureBTPermissionsLegacy");
                    builder = new AlertDialog.Builder(this.context).setTitle(
                        "Bluetooth Permission Needed").setMessage(
                        "This app needs Bluetooth permission to connect with the printer. Please grant " +
                        "this permission.");
                    PermissionRequestClickListener requestListener = new PermissionRequestClickListener(
                        this.activity, this.helper, 2);
                    AlertDialog alertDialog = builder.setPositiveButton("OK",
                        requestListener).setNegativeButton("Cancel",
                        new PermissionDeniedClickListener(this.callback, 2)).create();
                    alertDialog.show();
                }
                else {
                    this.helper.logger.log("Requesting Bluetooth permission", LogLevel.INFO,
                        "ensureBTPermissionsLegacy");
                    String[] permissions = new String[]{"android.permission.BLUETOOTH"};
                    ActivityCompat.requestPermissions(this.activity, permissions, this.helper.bluetoothRequestCode);
                }

                this.helper.pendingContinuation = this.callback;
                return;
            }
            default: {
                // Every kind other than 0, 1 or 2, including negative values, lands here. The
                // listeners are given 3, which also reaches their default branches, so location is
                // asked for and denied consistently.
                if(ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.ACCESS_FINE_LOCATION")) {
                    this.helper.logger.log(
                        "Location permission previously denied. Show rationale.", LogLevel.INFO,
                        "ensureBTPermissionsLegacy");
                    builder = new AlertDialog.Builder(this.context).setTitle(
                        "Location Permission Needed").setMessage(
                        "This app needs Location permission to connect with the printer and use GPS. " +
                        "Please grant this permission.");
                    PermissionRequestClickListener requestListener = new PermissionRequestClickListener(
                        this.activity, this.helper, 3);
                    AlertDialog alertDialog = builder.setPositiveButton("OK",
                        requestListener).setNegativeButton("Cancel",
                        new PermissionDeniedClickListener(this.callback, 3)).create();
                    alertDialog.show();
                }
                else {
                    this.helper.logger.log("Requesting Location permission", LogLevel.INFO,
                        "ensureBTPermissionsLegacy");
                    String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
                    ActivityCompat.requestPermissions(this.activity, permissions, this.helper.locationRequestCode);
                }

                this.helper.pendingContinuation = this.callback;
                return;
            }
        }
    }
}
