/*
 * Static wrappers around Android platform calls. Most register a broadcast receiver of a given
 * type with an explicit export flag. The rest build a notification channel or a language range,
 * set autofill importance or lockscreen visibility, or do nothing at all.
 */
package app.bluetooth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import java.util.Locale;

import app.usb.EventBroadcastReceiver;
import events.SystemEventReceiver;
import ui.HostView;

public abstract class CompatApi {

    public static void registerEventReceiver(Context context, EventBroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach the receiver, as well as
        // system broadcasts.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static NotificationChannel createGeolocatorChannel(String str) {
        // The channel id is fixed, so every call describes the same channel under the given name.
        // Notifications on an IMPORTANCE_NONE channel are not shown.
        return new NotificationChannel("geolocator_channel_01", str, NotificationManager.IMPORTANCE_NONE);
    }

    public static Locale.LanguageRange createLanguageRange(String str) {
        // The string must be a well-formed language range, or the constructor throws
        // IllegalArgumentException.
        return new Locale.LanguageRange(str);
    }

    public static void noOp() {
    }

    public static void enableAutofill(HostView view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static void setPrivateLockscreenVisibility(NotificationChannel notificationChannel) {
        // With VISIBILITY_PRIVATE, a secure lockscreen shows that a notification exists but hides
        // its sensitive content.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static void registerStateReceiver(Context context, BluetoothStateReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerExportedEventReceiver(Context context, EventBroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerSystemEventReceiver(Context context, SystemEventReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void emptyHook() {
    }

    public static void registerExportedStateReceiver(Context context, BluetoothStateReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerNotExportedEventReceiver(Context context, EventBroadcastReceiver receiver, IntentFilter filter) {
        // Unlike the other registration methods here, this one uses RECEIVER_NOT_EXPORTED, so only
        // broadcasts from the system or this app are delivered.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
