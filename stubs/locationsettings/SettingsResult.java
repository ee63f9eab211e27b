// Stand-in for Play services' LocationSettingsResult (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package locationsettings;

public class SettingsResult {
    public final SettingsStates states;

    public SettingsResult(SettingsStates states) {
        this.states = states;
    }
}
