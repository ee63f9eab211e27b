// Stand-in for the camera plugin's event-sending task (a library type named only by the camera branch of EventBroadcastReceiver).
package io.flutter.plugins.camera;

import java.util.Map;

public final class EventTask implements Runnable {
    public final DartMessenger messenger;
    public final EventType eventType;
    public final Map<String, Object> arguments;
    public final int kind;

    public EventTask(DartMessenger messenger, EventType eventType, Map<String, Object> arguments, int kind) {
        this.messenger = messenger;
        this.eventType = eventType;
        this.arguments = arguments;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
