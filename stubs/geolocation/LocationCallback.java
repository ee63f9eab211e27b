// Stand-in for the geolocator's position callback (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package geolocation;

import android.location.Location;

import locationerrors.LocationError;

public interface LocationCallback {
    void onLocation(Location location);

    void onError(LocationError error);
}
