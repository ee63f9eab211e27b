// Stand-in for a library's system-event receiver (a library type named only by a branch of CompatApi).
package events;

import android.content.BroadcastReceiver;

public abstract class SystemEventReceiver extends BroadcastReceiver {
}
