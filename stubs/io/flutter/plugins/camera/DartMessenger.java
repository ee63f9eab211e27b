// Stand-in for the camera plugin's event messenger (a library type named only by the camera branch of EventBroadcastReceiver).
package io.flutter.plugins.camera;

import android.os.Handler;

public class DartMessenger {
    public Handler handler;
    public Object channel;
}
