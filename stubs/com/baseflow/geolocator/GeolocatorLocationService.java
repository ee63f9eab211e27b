// Stand-in for the geolocator plugin's GeolocatorLocationService (a library type named only by the location branch of SdkCompat).
package com.baseflow.geolocator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GeolocatorLocationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Always null here, unlike the geolocator plugin's service, which binds with a local
        // binder.
        return null;
    }
}
