/*
 * Singleton MessageHandler whose handle always throws PigeonError.from(message). Loading the class
 * registers PigeonType three times.
 */
package app.pigeon;

import app.errors.PigeonError;
import app.handler.MessageHandler;
import app.webview.MessageRegistry;

public final class TypeRegistrarSeven implements MessageHandler {
   public static final TypeRegistrarSeven INSTANCE = new TypeRegistrarSeven();

   @Override
   public final void handle(Object message, Object callback) {
      throw PigeonError.from(message);
   }

   static {
      // Each ArgCodec carries its own index, from 1 to 3, and all three use DEFAULT mode; the
      // static block runs after INSTANCE is assigned.
      MessageRegistry.register(
              MessageRegistry.wrap(PigeonType.class, new ArgCodec(1, CodecMode.DEFAULT))
      );
      MessageRegistry.register(
              MessageRegistry.wrap(PigeonType.class, new ArgCodec(2, CodecMode.DEFAULT))
      );
      MessageRegistry.register(
              MessageRegistry.wrap(PigeonType.class, new ArgCodec(3, CodecMode.DEFAULT))
      );
   }
}
