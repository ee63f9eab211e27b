// Stand-in for Play services' LocationSettingsResponse (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package locationsettings;

public class SettingsResponse {
    public final SettingsResult settings;

    public SettingsResponse(SettingsResult settings) {
        this.settings = settings;
    }
}
