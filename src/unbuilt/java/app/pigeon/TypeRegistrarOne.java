/*
 * Singleton MessageHandler that turns each message into a thrown PigeonError and never calls the
 * callback. When the class loads, after INSTANCE is set, PigeonType is registered four times.
 */
package app.pigeon;

import app.errors.PigeonError;
import app.handler.MessageHandler;
import app.webview.MessageRegistry;

public final class TypeRegistrarOne implements MessageHandler {
   public static final TypeRegistrarOne INSTANCE = new TypeRegistrarOne();

   @Override
   public final void handle(Object message, Object callback) {
      throw PigeonError.from(message);
   }

   static {
      // Registrations happen in index order 1, 2, 3, 4, each through MessageRegistry.wrap with
      // CodecMode.DEFAULT.
      MessageRegistry.register(
              MessageRegistry.wrap(PigeonType.class, new ArgCodec(1, CodecMode.DEFAULT))
      );
      MessageRegistry.register(
              MessageRegistry.wrap(PigeonType.class, new ArgCodec(2, CodecMode.DEFAULT))
      );
      MessageRegistry.register(
              MessageRegistry.wrap(PigeonType.class, new ArgCodec(3, CodecMode.DEFAULT))
      );
      MessageRegistry.register(
              MessageRegistry.wrap(PigeonType.class, new ArgCodec(4, CodecMode.DEFAULT))
      );
   }
}
