/*
 * Robolectric tests of DeviceManager.checkPermissions. A scripted session shows that a denied
 * Bluetooth request yields an empty printer list and that a granted one finds the bonded printer.
 * The direct tests run the suspend check through a hand-made Continuation and answer each
 * permission request through onRequestPermissionsResult. They then check which permissions are
 * asked at each API level and what the wait resolves to.
 */
package app.devicescan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Looper;
import example.AppState;
import example.DartSideExample;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 15: Bluetooth/location permissions asked per API level, answered back to the waiting call. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {shadows.ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class BluetoothPermissionsTest {
    private Activity activity;
    private DeviceManager manager;
    // A one-slot array lets the anonymous Continuation write the outcome. check resets it to null,
    // so a wait that hasn't finished shows as null.
    private final Object[] outcome = {null};

    @Before public void reset() throws Exception {
        AppState.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new DeviceManager(activity);
    }

    @Test public void discoveryWaitsForTheAnswerOfTheActivity() throws Exception {
        // The first round turns Bluetooth on, then denies and grants. The denial ends the request,
        // so the following grant finds nothing pending and the reply is empty. The second round
        // grants both requests and finds the bonded printer.
        List<String> out = new DartSideExample().play(List.of("bt bond RJ-4250WB 00:11:22:33:44:55",
                "bt on", "deny", "grant", "call print getConnectedPrinters",
                "bt on", "grant", "grant", "call print getConnectedPrinters"));
        assertTrue(out.toString(), out.contains("permission android.permission.BLUETOOTH_CONNECT denied"));
        assertEquals(out.toString(), "no permission request is pending", out.get(out.indexOf("> grant") + 1));
        List<String> replies = out.stream().filter(l -> l.startsWith("reply print.getConnectedPrinters")).toList();
        assertEquals("reply print.getConnectedPrinters: success {}", replies.get(0));
        assertTrue(out.toString(), out.contains("permission android.permission.BLUETOOTH_SCAN granted"));
        assertTrue(replies.get(1), replies.get(1).contains("\"name\":\"RJ-4250WB\""));
    }

    /** Starts checkPermissions; the outcome lands in outcome[0] as "Success(true)" or "Failure(...)". */
    private void check() {
        outcome[0] = null;
        // Calls the suspend function from Java with a hand-made Continuation. resumeWith receives
        // the Result value if the call resumes later.
        Object result = manager.checkPermissions(activity, new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object value) { outcome[0] = value; }
        });
        // When the function finished without suspending, its return value is the outcome itself.
        if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            outcome[0] = result;
        }
        // Runs the queued main-looper tasks so that the permission request or dialog actually
        // happens before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last request through the activity's routing; returns what was asked. */
    private String[] answer(int code, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        // Clears the activity's pending-request flag so that it accepts the next
        // requestPermissions call.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // Passes the result straight to the manager: 0 is PackageManager.PERMISSION_GRANTED and -1
        // is PERMISSION_DENIED.
        manager.onRequestPermissionsResult(code, new int[] {granted ? 0 : -1});
        shadowOf(Looper.getMainLooper()).idle();
        return request.requestedPermissions;
    }

    @Test public void connectThenScanFromApi31AndADenialStopsTheSecondRequest() {
        check();
        // On the default test SDK, connect is asked first, and scan is asked only after connect is
        // granted.
        assertArrayEquals(new String[] {"android.permission.BLUETOOTH_CONNECT"}, answer(manager.connectRequestCode, true));
        assertArrayEquals(new String[] {"android.permission.BLUETOOTH_SCAN"}, answer(manager.scanRequestCode, true));
        assertEquals("Success(true)", String.valueOf(outcome[0]));

        check();
        answer(manager.connectRequestCode, false);
        assertTrue(String.valueOf(outcome[0]), String.valueOf(outcome[0]).startsWith("Failure("));
        // The last request is still the connect one, which shows that scan was never asked after
        // the denial.
        assertEquals(manager.connectRequestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test public void legacyPairBelowApi31() {
        int sdk = Build.VERSION.SDK_INT;
        // Forces API 30 so the legacy pair of requests runs; the finally block restores the real
        // value for other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            check();
            assertArrayEquals(new String[] {"android.permission.BLUETOOTH"}, answer(manager.bluetoothRequestCode, true));
            assertArrayEquals(new String[] {"android.permission.ACCESS_FINE_LOCATION"}, answer(manager.locationRequestCode, true));
            assertEquals("Success(true)", String.valueOf(outcome[0]));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test public void cancelInTheRationaleDialogFailsTheWait() {
        // Marks a rationale as needed, so a dialog appears before any request is made.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.BLUETOOTH_CONNECT", true);
        check();
        // Still null because the wait is pending on the dialog.
        assertNull(outcome[0]);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Failure(java.lang.RuntimeException: Bluetooth connect permission denied)", String.valueOf(outcome[0]));
        // No request was made, since the cancel came before any permission was asked.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(dialog.isShowing());
    }
}
