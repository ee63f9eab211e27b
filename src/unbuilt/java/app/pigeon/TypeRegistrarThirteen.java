/*
 * Singleton MessageHandler whose handle throws PigeonError.from(message) for every message and
 * ignores the callback. Loading the class registers PigeonType five times, each wrapped with a
 * DEFAULT-mode ArgCodec.
 */
package app.pigeon;

import app.errors.PigeonError;
import app.handler.MessageHandler;
import app.webview.MessageRegistry;

public final class TypeRegistrarThirteen implements MessageHandler {
   public static final TypeRegistrarThirteen INSTANCE = new TypeRegistrarThirteen();

   @Override
   public final void handle(Object message, Object callback) {
      throw PigeonError.from(message);
   }

   static {
      // Static initializers run top to bottom, so INSTANCE is built first and then the five
      // registrations follow with indexes 1 through 5, in that order.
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
      MessageRegistry.register(
              MessageRegistry.wrap(PigeonType.class, new ArgCodec(5, CodecMode.DEFAULT))
      );
   }
}
