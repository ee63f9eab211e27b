/*
 * Plays the Dart side of the app and the outside world against the real launcher activity: text
 * steps become USB and Bluetooth device events, permission answers, channel calls and share
 * intents, and everything the app sends back is recorded as text lines. play wraps a run,
 * playSteps starts the activity and loops over the steps, and step dispatches each one; every step
 * ends by pumping the main looper through waitFor, which also prints new permission requests and
 * answers any Bluetooth discovery the app has started. The static running field and the
 * PermissionAskingUsbManager shadow let USB permission requests be printed while an example runs;
 * AppState clears that static state between tests.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.lordaza.digiticket.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import shadows.ShadowMediaDrm;

/**
 * The Dart side and the devices, played from a file of steps (-Dsteps=FILE, one step a line) against
 * the app as Android starts it, under Robolectric. Every reply, event and call towards Dart is
 * printed. Steps:
 *   usb attach MODEL|VID:PID SERIAL     usb detach SERIAL
 *   bt bond NAME ADDRESS                bt drop ADDRESS        bt off        bt on     (NAME "-": none)
 *   grant                               deny                   (the pending permission request)
 *   listen CHANNEL                      cancel CHANNEL
 *   call CHANNEL METHOD [JSON]          share TEXT             drm HEX       wait MILLIS
 * A CHANNEL without a "/" is taken under "lordaza.digiticket/".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMediaDrm.class, DartSideExample.PermissionAskingUsbManager.class})
public class DartSideExample {
    // Product ids for the models a usb attach step may name, each paired with vendor id 1273. A
    // model neither in this table nor written as VID:PID leaves productId null, which cannot be
    // passed on as an int.
    private static final Map<String, Integer> USB_PRODUCT_IDS = Map.of(
            "PJ-763", 8312, "PJ-773", 8314, "PJ-863", 8421, "RJ-4230B", 8369, "RJ-4250WB", 8370);

    /** ShadowUsbManager that keeps the app's permission request, as the system's dialog would. */
    @Implements(UsbManager.class)
    public static class PermissionAskingUsbManager extends ShadowUsbManager {
        /**
         * Static, so shared by every shadow instance and kept between tests until AppState.reset
         * clears it.
         */
        static UsbDevice askedDevice;
        static PendingIntent askedReply;

        /**
         * Prints nothing while no example runs; a repeat request for the device already asked
         * about, compared by identity, is stored but not printed again.
         */
        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent pi) {
            // A second request for the device whose dialog is open shows no second dialog.
            if (running != null && (askedReply == null || askedDevice != device)) {
                running.print("usb permission asked " + device.getProductName());
            }
            askedDevice = device;
            askedReply = pi;
        }
    }

    /** The example playing now, which prints the USB permission dialogs as they appear. */
    private static DartSideExample running;

    /** How long a device step lets the app's background work run before the next step. */
    private static final long DEVICE_SETTLE_MILLIS = 1000;

    // Every printed line, in order; play returns this list.
    private final List<String> output = new ArrayList<>();
    // Attached USB devices by serial, so usb detach can find the device object.
    private final Map<String, UsbDevice> usbDevices = new HashMap<>();
    // Bonded devices by address; insertion order is kept, so the bonded set and the ACTION_FOUND
    // broadcasts follow bond order.
    private final Map<String, BluetoothDevice> bluetoothDevices = new LinkedHashMap<>();
    private Context context;
    private MainActivity activity;
    private BinaryMessenger dart;
    // The last activity permission request answered and the last one printed, compared by identity
    // so the same request is neither answered nor announced twice.
    private ShadowActivity.PermissionsRequest answeredRequest;
    private ShadowActivity.PermissionsRequest announcedRequest;

    // Run as a test with -Dsteps=FILE; without the property Paths.get receives null and the test
    // fails before the app starts.
    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps");
        play(Files.readAllLines(Paths.get(steps)));
    }

    /** Starts the launcher activity and plays the steps; returns every printed line. */
    public List<String> play(List<String> steps) throws Exception {
        // Robolectric traces every broadcast on stderr ("Intent = ...; Matching wrappers: ..."): left out.
        PrintStream err = System.err;
        // Only format calls whose format starts with "Intent = " are swallowed; every other write
        // to stderr passes through, with autoflush on.
        System.setErr(new PrintStream(err, true) {
            @Override
            public PrintStream format(String format, Object... args) {
                return format.startsWith("Intent = ") ? this : super.format(format, args);
            }
        });
        // The finally block restores stderr and clears running even if a step throws, so a later
        // permission request is not printed into this example's output.
        try {
            return playSteps(steps);
        } finally {
            running = null;
            System.setErr(err);
        }
    }

    // The radio is switched on before the activity starts, so the app finds Bluetooth enabled from
    // its first look; the activity is started from the package's launch intent, as the launcher
    // would, and setup drives it to resumed.
    private List<String> playSteps(List<String> steps) throws Exception {
        context = RuntimeEnvironment.getApplication();
        running = this;
        // A phone's radio is on.
        ShadowBluetoothAdapter radio = shadowOf(BluetoothAdapter.getDefaultAdapter());
        radio.setState(BluetoothAdapter.STATE_ON);
        radio.setEnabled(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        dart = ((DartExecutor) activity.getFlutterEngine().getDartExecutor()).dartSide();
        print("started " + activity.getClass().getName());
        // A permission request made during start-up is printed before any step runs.
        announcePermissionRequest();
        // Calls the app makes to Dart on the shared channel are printed and answered with null.
        dart.setMessageHandler("lordaza.digiticket/shared", (message, reply) -> {
            MethodCall call = (MethodCall) message;
            print("dart shared." + call.method + ": " + show(call.arguments));
            reply.reply(null);
        });
        for (String line : steps) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped and not echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            print("> " + line);
            step(line);
        }
        // A short final settle lets work started by the last step still reach the output.
        settle(200);
        return output;
    }

    private void step(String line) throws Exception {
        // At most four words, so the last keeps its spaces, e.g. a JSON argument or shared text; a
        // step with too few words throws ArrayIndexOutOfBoundsException.
        String[] word = line.split("\\s+", 4);
        switch (word[0]) {
            case "usb":
                // Any second word other than attach is taken as detach.
                if (word[1].equals("attach")) {
                    attachUsb(word[2], word[3]);
                } else {
                    detachUsb(word[2]);
                }
                break;
            case "bt":
                bluetooth(word);
                break;
            case "grant":
            case "deny":
                answerPermission(word[0].equals("grant"));
                break;
            case "listen":
            case "cancel":
                listen(channel(word[1]), word[0]);
                break;
            case "call":
                String[] call = line.split("\\s+", 4);
                // The optional fourth word must be a JSON object; it is turned into maps and lists
                // the channel can send, and without it the call carries null arguments.
                invoke(channel(call[1]), call[2], call.length > 3 ? fromJson(new JSONObject(call[3])) : null);
                break;
            case "share":
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, line.length() > 6 ? line.substring(6) : "");
                // Delivered as a new intent to the running activity, as when text is shared to an
                // app that is already open.
                activity.onNewIntent(intent);
                settle(100);
                break;
            case "drm":
                ShadowMediaDrm.setDeviceUniqueId(hex(word[1]));
                break;
            case "wait":
                settle(Long.parseLong(word[1]));
                break;
            default:
                print("unknown step: " + line);
        }
    }

    // ---- Dart side -------------------------------------------------------------------------

    private void invoke(String channel, String method, Object arguments) {
        // A one-element array so the callback can set the flag, which waitFor polls while pumping
        // the main looper.
        final boolean[] answered = {false};
        String name = shortName(channel) + "." + method;
        new MethodChannel(dart, channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                print("reply " + name + ": " + offMain() + "success " + show(result));
                answered[0] = true;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                print("reply " + name + ": " + offMain() + "error " + errorCode + " " + errorMessage);
                answered[0] = true;
            }

            @Override
            public void notImplemented() {
                print("reply " + name + ": " + offMain() + "notImplemented");
                answered[0] = true;
            }
        });
        // Pumps the main looper for up to 30 s; a call never answered is printed as such instead
        // of failing the run.
        if (!waitFor(() -> answered[0], 30000)) {
            print("reply " + name + ": none within 30 s");
        }
    }

    /** Flutter takes replies on the main thread only: a reply from another thread is marked. */
    public static String offMain() {
        // Compares the calling thread's looper with the main one; a thread with no looper also
        // counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper() ? "" : "(off the main thread) ";
    }

    private void listen(String channel, String what) {
        String name = shortName(channel);
        if (what.equals("listen")) {
            // The handler is set before the listen message is sent, so events sent as the stream
            // starts are not missed; each event is taken from the second element of the message
            // list. A cancel step leaves this handler in place.
            dart.setMessageHandler(channel, (message, reply) -> {
                print("event " + name + ": " + show(((List<?>) message).get(1)));
            });
        }
        // The app's event channels tell their streams apart by the argument, the stream's name.
        dart.send(channel, new MethodCall(what, name), null);
        settle(100);
    }

    // ---- devices ---------------------------------------------------------------------------

    private void attachUsb(String model, String serial) {
        // Default vendor id; a VID:PID model such as 1273:8312 overrides both ids, read as
        // decimal, and also becomes the product name.
        int vendorId = 1273;
        Integer productId = USB_PRODUCT_IDS.get(model);
        if (model.contains(":")) {
            vendorId = Integer.parseInt(model.split(":")[0]);
            productId = Integer.parseInt(model.split(":")[1]);
        }
        // The path number is 100 plus the count of devices still attached: the first is
        // /dev/bus/usb/001/100, the second 101, and after a detach a number can come up again.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/" + (100 + usbDevices.size()), vendorId, productId,
                0, 0, 0, "Brother", model, "1.0", new UsbConfiguration[0], serial, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return serial;
                    }
                });
        usbDevices.put(serial, device);
        // Added without permission, so the app has to ask, and the request waits in
        // PermissionAskingUsbManager for a grant or deny step.
        shadowOf(usbManager()).addOrUpdateUsbDevice(device, false);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        settle(DEVICE_SETTLE_MILLIS);
    }

    private void detachUsb(String serial) {
        // The serial must belong to a device attached by an earlier step.
        UsbDevice device = usbDevices.remove(serial);
        shadowOf(usbManager()).removeUsbDevice(device);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        settle(DEVICE_SETTLE_MILLIS);
    }

    private void bluetooth(String[] word) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        switch (word[1]) {
            case "bond": {
                // The device is made from its address, the same key the drop step uses to find it
                // in bluetoothDevices.
                BluetoothDevice device = adapter.getRemoteDevice(word[3]);
                ShadowBluetoothDevice shadowDevice = shadowOf(device);
                // A name of - leaves the device without a name and alias.
                String name = word[2].equals("-") ? null : word[2];
                shadowDevice.setName(name);
                // The shadow's alias (the app's model name) does not fall back to the name; 0x0680 is a printer.
                shadowDevice.setAlias(name);
                shadowDevice.setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                        ReflectionHelpers.ClassParameter.from(int.class, 0x0680)));
                shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
                bluetoothDevices.put(word[3], device);
                break;
            }
            case "drop": {
                BluetoothDevice device = bluetoothDevices.remove(word[2]);
                // Drop needs an address that was bonded; the device is unbonded before the bonded
                // set is rebuilt below.
                shadowOf(device).setBondState(BluetoothDevice.BOND_NONE);
                break;
            }
            case "off":
            case "on":
                // State and enabled flag are set before the broadcast, so a receiver that reads
                // the adapter sees the new state.
                boolean on = word[1].equals("on");
                shadowAdapter.setState(on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
                shadowAdapter.setEnabled(on);
                context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                        .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
                break;
            default:
                print("unknown step: bt " + word[1]);
        }
        // After every bt step the adapter's bonded set is rebuilt from bluetoothDevices, in bond
        // order.
        shadowAdapter.setBondedDevices(new LinkedHashSet<>(bluetoothDevices.values()));
        settle(DEVICE_SETTLE_MILLIS);
    }

    /** Answers the USB permission dialog if one is open, else the activity's permission request. */
    private void answerPermission(boolean granted) {
        // A pending USB dialog is answered before any activity permission request.
        if (PermissionAskingUsbManager.askedReply != null) {
            UsbDevice device = PermissionAskingUsbManager.askedDevice;
            PendingIntent reply = PermissionAskingUsbManager.askedReply;
            // Cleared before the reply is sent, so a request the app makes while handling it is
            // stored and printed as a new dialog.
            PermissionAskingUsbManager.askedReply = null;
            print("usb permission " + device.getProductName() + " " + (granted ? "granted" : "denied"));
            if (granted) {
                // Permission is set on the device before the reply, so the app sees it when it
                // checks after the grant.
                shadowOf(usbManager()).addOrUpdateUsbDevice(device, true);
            }
            try {
                reply.send(context, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                        .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
            } catch (PendingIntent.CanceledException e) {
                print("permission reply canceled");
            }
            settle(DEVICE_SETTLE_MILLIS);
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) activity).getLastRequestedPermission();
        // getLastRequestedPermission gives the newest request; if that one was already answered
        // nothing is pending.
        if (request == null || request == answeredRequest) {
            print("no permission request is pending");
            return;
        }
        answeredRequest = request;
        // Every requested permission gets the same answer.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (granted) {
            // On grant the application also holds the permissions, so later checks by the app
            // succeed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        print("permission " + String.join(",", request.requestedPermissions) + " " + (granted ? "granted" : "denied"));
        // As Android's dispatch does: the request is over, so the next one is not refused at once.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle(DEVICE_SETTLE_MILLIS);
    }

    /** Prints the activity's permission request once, as its dialog appears. */
    private void announcePermissionRequest() {
        // Called on every waitFor tick, so a request is printed at the first tick after the app
        // makes it.
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) activity).getLastRequestedPermission();
        if (request != null && request != announcedRequest) {
            announcedRequest = request;
            print("permission asked " + String.join(",", request.requestedPermissions));
        }
    }

    /** Plays the radio: while it is on and the app runs a discovery, the bonded printers are found, then it ends. */
    private void playDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Nothing happens unless the radio is on and the app has started a discovery.
        if (adapter == null || !adapter.isEnabled() || !adapter.isDiscovering()) {
            return;
        }
        for (BluetoothDevice device : bluetoothDevices.values()) {
            context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        // Each discovery the app starts is answered once: all bonded devices are reported, then
        // the discovery is ended and its finish is broadcast.
        adapter.cancelDiscovery();
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    }

    private UsbManager usbManager() {
        return (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Runs the main looper and the radio for the given time. */
    private void settle(long millis) {
        // The condition is never met, so this always pumps for the full time.
        waitFor(() -> false, millis);
    }

    // Each tick, about 10 ms apart, idles the main looper, prints a new permission request, plays
    // discovery and then checks the condition; a 1000 ms settle makes roughly 100 ticks. On
    // interrupt it restores the flag and returns false; at the deadline it checks the condition
    // once more.
    private boolean waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            announcePermissionRequest();
            playDiscovery();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    // Synchronized because replies may arrive off the main thread and output is a plain ArrayList.
    private synchronized void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    private static String channel(String name) {
        // print becomes lordaza.digiticket/print; a name with a slash is used unchanged.
        return name.contains("/") ? name : "lordaza.digiticket/" + name;
    }

    private static String shortName(String channel) {
        // The text after the last slash, or the whole name if there is none.
        return channel.substring(channel.lastIndexOf('/') + 1);
    }

    private static String show(Object value) {
        // JSONObject.wrap turns maps, lists and arrays into JSON text; a value it cannot wrap is
        // printed in its String.valueOf form.
        Object json = JSONObject.wrap(value);
        return json == null ? String.valueOf(value) : json.toString();
    }

    // Recursively turns JSON objects into LinkedHashMaps, arrays into lists and JSONObject.NULL
    // into null, leaving other values as parsed.
    private static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static byte[] hex(String text) {
        // Two hex digits make one byte and an odd last digit is ignored; "0aff" gives 10 and -1,
        // since values above 7f wrap in the byte cast, and a non-hex digit throws
        // NumberFormatException.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
