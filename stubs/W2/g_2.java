// Stand-in for the camera plugin's device orientation (a library type named only by the camera branch of EventBroadcastReceiver).
package W2;

public enum g_2 {
    PORTRAIT_UP,
    PORTRAIT_DOWN,
    LANDSCAPE_LEFT,
    LANDSCAPE_RIGHT
}
