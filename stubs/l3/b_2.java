// Stand-in for the camera plugin's orientation listener (a library type named only by the camera branch of EventBroadcastReceiver).
package l3;

import W2.g_2;
import io.flutter.plugins.camera.t_2;

public class b_2 {
    public t_2 b;
    public g_2 e;

    public g_2 b() {
        return e;
    }
}
