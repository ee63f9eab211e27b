// Stand-in for Play services' LocationSettingsStates (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package locationsettings;

public class SettingsStates {
    public final boolean primaryUsable;
    public final boolean fallbackUsable;

    public SettingsStates(boolean primaryUsable, boolean fallbackUsable) {
        this.primaryUsable = primaryUsable;
        this.fallbackUsable = fallbackUsable;
    }
}
