package app.bluetooth;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.Locale;

import app.usb.EventBroadcastReceiver;
import events.SystemEventReceiver;
import ui.HostView;

// Receiver flag 2 is RECEIVER_EXPORTED, 4 is RECEIVER_NOT_EXPORTED.
public abstract class CompatApi {

    public static void registerEventReceiver(Context context, EventBroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static NotificationChannel createGeolocatorChannel(String str) {
        return new NotificationChannel("geolocator_channel_01", str, 0);
    }

    public static Locale.LanguageRange createLanguageRange(String str) {
        return new Locale.LanguageRange(str);
    }

    public static void noOp() {
    }

    public static void enableAutofill(HostView view) {
        view.setImportantForAutofill(1);
    }

    public static void setPrivateLockscreenVisibility(NotificationChannel notificationChannel) {
        notificationChannel.setLockscreenVisibility(0);
    }

    public static void registerStateReceiver(Context context, BluetoothStateReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static void registerExportedEventReceiver(Context context, EventBroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static void registerSystemEventReceiver(Context context, SystemEventReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static void registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static void emptyHook() {
    }

    public static void registerExportedStateReceiver(Context context, BluetoothStateReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static void registerNotExportedEventReceiver(Context context, EventBroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }
}
