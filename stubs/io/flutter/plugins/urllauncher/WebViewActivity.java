// Stand-in for the url_launcher plugin's WebViewActivity (a library type named only by the webview branch of EventBroadcastReceiver).
package io.flutter.plugins.urllauncher;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
