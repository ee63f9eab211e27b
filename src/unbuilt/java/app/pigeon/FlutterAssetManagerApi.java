/*
 * Binds the three FlutterAssetManager message channels on the given messenger, in order: instance,
 * list, getAssetFilePathByName. All three channels share one codec, taken from the api's
 * codecProvider when both exist and otherwise a new DefaultCodec. A non-null api gives each
 * channel a FlutterAssetManagerHandler built with the api and index 0, 1 or 2, matching that
 * order. A null api sets each channel's handler to null.
 */
package app.pigeon;

import app.channel.Logger;
import app.checks.NullChecks;
import app.messaging.ChannelCodec;
import app.messaging.ChannelMessenger;
import app.webkit.DefaultCodec;
import app.webkit.FlutterAssetManagerHandler;
import app.webkit.WebViewApi;

public abstract class FlutterAssetManagerApi {
   public static void setUp(ChannelMessenger binaryMessenger, WebViewApi api) {

      NullChecks.checkParameter(binaryMessenger, "binaryMessenger");
      ChannelCodec codec;
      // Both a null api and a null codecProvider end in a DefaultCodec, so every channel below has
      // a codec.
      if (api != null) {

         CodecProvider provider = api.codecProvider;
         if (provider != null) {

            codec = provider.getCodec();
         } else {

            codec = new DefaultCodec();
         }
      } else {

         codec = new DefaultCodec();
      }

      Logger channel = new Logger(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.instance", codec, null);
      if (api != null) {

         channel.setMessageHandler(new FlutterAssetManagerHandler(api, 0));
      } else {

         channel.setMessageHandler(null);
      }

      channel = new Logger(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.list", codec, null);
      if (api != null) {

         channel.setMessageHandler(new FlutterAssetManagerHandler(api, 1));
      } else {

         channel.setMessageHandler(null);
      }

      channel = new Logger(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.getAssetFilePathByName", codec, null);

      if (api != null) {
         channel.setMessageHandler(new FlutterAssetManagerHandler(api, 2));
      } else {

         channel.setMessageHandler(null);
      }
   }
}
