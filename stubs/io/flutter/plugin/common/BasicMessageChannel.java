// Stand-in for Flutter's BasicMessageChannel (the Flutter engine is a host that is not available here):
// only the handler and reply types, which CallbackDispatcher implements.
package io.flutter.plugin.common;

public final class BasicMessageChannel {
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
