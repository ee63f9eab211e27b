// Stand-in for the geolocator plugin's NMEA listener (a library type named only by the location branch of SdkCompat).
package location;

import android.location.OnNmeaMessageListener;

public class NmeaListener implements OnNmeaMessageListener {
    @Override
    public void onNmeaMessage(String message, long timestamp) {
    }
}
