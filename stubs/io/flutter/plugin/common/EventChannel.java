// Stand-in for Flutter's EventChannel (the Flutter engine is a host that is not available here).
// The listening side sends MethodCall("listen" | "cancel", arguments); events come back on the
// same channel name as ["event", value].
package io.flutter.plugin.common;

import java.util.Arrays;

public class EventChannel {
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /**
     * Flutter's EventSink also has error and endOfStream; this one has only success.
     */
    public interface EventSink {
        void success(Object event);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, event -> messenger.send(name, Arrays.asList("event", event), null));
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
            }
            // Flutter replies with a success envelope; here the reply is always null.
            if (reply != null) {
                reply.reply(null);
            }
        });
    }
}
