/*
 * Binds the four CookieManager message channels on the given messenger, in order: instance,
 * setCookie, removeAllCookies, setAcceptThirdPartyCookies. All four channels share one codec,
 * taken from the api's codecProvider when both exist and otherwise a fresh DefaultCodec. With a
 * non-null api, each channel gets a CookieManagerHandler built from the api and an index of 0 to 3
 * that follows that order. With a null api, each channel's handler is set to null instead.
 */
package app.pigeon;

import app.channel.Logger;
import app.checks.NullChecks;
import app.messaging.ChannelCodec;
import app.messaging.ChannelMessenger;
import app.webkit.CookieManagerHandler;
import app.webkit.DefaultCodec;
import app.webkit.WebViewApi;

public abstract class CookieManagerApi {
   public static void setUp(ChannelMessenger binaryMessenger, WebViewApi api) {

      NullChecks.checkParameter(binaryMessenger, "binaryMessenger");
      ChannelCodec codec;
      // A null api and an api without a codecProvider both fall back to DefaultCodec, so codec is
      // assigned on every path before the first channel is created. For example, if api is
      // non-null but codecProvider is null, the inner else branch supplies the DefaultCodec.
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

      Logger channel = new Logger(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.CookieManager.instance", codec, null);
      if (api != null) {

         channel.setMessageHandler(new CookieManagerHandler(api, 0));
      } else {

         channel.setMessageHandler(null);
      }

      channel = new Logger(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.CookieManager.setCookie", codec, null);
      if (api != null) {

         channel.setMessageHandler(new CookieManagerHandler(api, 1));
      } else {

         channel.setMessageHandler(null);
      }

      channel = new Logger(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.CookieManager.removeAllCookies", codec, null);
      if (api != null) {

         channel.setMessageHandler(new CookieManagerHandler(api, 2));
      } else {

         channel.setMessageHandler(null);
      }

      channel = new Logger(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.CookieManager.setAcceptThirdPartyCookies", codec, null);
      if (api != null) {
         channel.setMessageHandler(new CookieManagerHandler(api, 3));
      } else {

         channel.setMessageHandler(null);
      }
   }
}
