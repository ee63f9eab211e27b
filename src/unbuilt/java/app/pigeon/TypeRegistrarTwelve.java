/*
 * Singleton MessageHandler that converts each message into a thrown PigeonError and never touches
 * the callback. Class loading registers two PigeonType entries.
 */
package app.pigeon;

import app.errors.PigeonError;
import app.handler.MessageHandler;
import app.webview.MessageRegistry;

public final class TypeRegistrarTwelve implements MessageHandler {
   public static final TypeRegistrarTwelve INSTANCE = new TypeRegistrarTwelve();

   @Override
   public final void handle(Object message, Object callback) {
      throw PigeonError.from(message);
   }

   static {
      // Registration runs once per class load, after INSTANCE exists, with index 1 first and then
      // index 2, both in DEFAULT mode.
      MessageRegistry.register(
              MessageRegistry.wrap(PigeonType.class, new ArgCodec(1, CodecMode.DEFAULT))
      );
      MessageRegistry.register(
              MessageRegistry.wrap(PigeonType.class, new ArgCodec(2, CodecMode.DEFAULT))
      );
   }
}
