/*
 * Delivers log events to a Flutter event stream. Construction registers a broadcast receiver for
 * the log-stream action; the receiver is built with 1 and this handler. onListen stores the sink,
 * sets listening and flushes every queued event under the queue's lock before clearing the queue.
 * onCancel drops the sink and clears listening.
 */
package app.devicescan;

import app.bluetooth.CompatApi;
import app.usb.EventBroadcastReceiver;

import io.flutter.plugin.common.EventChannel.EventSink;
import io.flutter.plugin.common.EventChannel.StreamHandler;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.Map;

public final class LogStreamHandler implements StreamHandler {
    public static final SingletonProvider factory = new SingletonProvider();
    public EventSink eventSink;
    public boolean listening;
    /**
     * Events held while no listener is attached. The queue is guarded by synchronizing on the list
     * itself, and each entry is cast to Map when it is flushed.
     */
    public final ArrayList pendingEvents;

    public static volatile LogStreamHandler instance;
    public LogStreamHandler(Context context) {
        super();
        this.pendingEvents = new ArrayList();
        EventBroadcastReceiver eventBroadcastReceiver = new EventBroadcastReceiver(1, this);
        IntentFilter intentFilter = new IntentFilter("com.example.fareapp.dtlogger.logstream");
        // From API 33 the receiver goes through CompatApi as not exported; earlier releases use
        // the plain registerReceiver overload.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CompatApi.registerNotExportedEventReceiver(context, eventBroadcastReceiver, intentFilter);
            return;
        }
        context.registerReceiver(eventBroadcastReceiver, intentFilter);
    }

    @Override
    public void onCancel(Object arguments) {
        this.eventSink = null;
        this.listening = false;
    }

    @Override
    public void onListen(Object arguments, EventSink sink) {
        this.eventSink = sink;
        this.listening = true;
        // Flush events that arrived before a listener was attached
        synchronized(this.pendingEvents) {
            for(Object event : this.pendingEvents) {
                // This reads the sink just stored. If onListen was given a null sink, the queued
                // events are still cleared without being sent.
                EventSink currentSink = this.eventSink;
                if(currentSink != null) {
                    currentSink.success(((Map)event));
                }
            }
            this.pendingEvents.clear();
        }
    }
}
