// Stand-in for the geolocator's location client (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package locationupdates;

public interface LocationUpdater {
    Object getPendingRequest();

    void startUpdates(Object request);
}
