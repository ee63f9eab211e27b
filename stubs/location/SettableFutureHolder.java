// Stand-in for the geolocator plugin's GNSS status callback (a library type named only by the location branch of SdkCompat).
package location;

import android.location.GnssStatus;

public class SettableFutureHolder extends GnssStatus.Callback {
}
