// Stand-in for the camera plugin's event-argument map (a library type named only by the camera branch of EventBroadcastReceiver).
package H;

import java.util.HashMap;

public class u_2 extends HashMap<String, Object> {
    public u_2(int capacity) {
        super();
    }
}
