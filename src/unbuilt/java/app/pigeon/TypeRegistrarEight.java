/*
 * Singleton MessageHandler whose handle always throws the PigeonError built from the incoming
 * message and ignores the callback. Loading the class registers one PigeonType entry, wrapped with
 * ArgCodec(1, DEFAULT).
 */
package app.pigeon;

import app.errors.PigeonError;
import app.handler.MessageHandler;
import app.webview.MessageRegistry;

public final class TypeRegistrarEight implements MessageHandler {
   public static final TypeRegistrarEight INSTANCE = new TypeRegistrarEight();

   @Override
   public final void handle(Object message, Object callback) {
      throw PigeonError.from(message);
   }

   static {
      MessageRegistry.register(
              MessageRegistry.wrap(PigeonType.class, new ArgCodec(1, CodecMode.DEFAULT))
      );
   }
}
