// Stand-in for the camera plugin's event-sending task (a library type named only by the camera branch of EventBroadcastReceiver).
package io.flutter.plugins.camera;

import java.util.Map;

public final class p_2 implements Runnable {
    public final t_2 messenger;
    public final s_2 eventType;
    public final Map<String, Object> arguments;
    public final int kind;

    public p_2(t_2 messenger, s_2 eventType, Map<String, Object> arguments, int kind) {
        this.messenger = messenger;
        this.eventType = eventType;
        this.arguments = arguments;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
