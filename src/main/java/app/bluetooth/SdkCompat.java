/*
 * Static wrappers around newer Java and Android APIs: spliterator factories, location-manager
 * listener registration, foreground-service stopping, list filtering and BiConsumer calls with a
 * fixed first argument.
 */
package app.bluetooth;

import location.NmeaListener;
import location.SettableFutureHolder;

import android.app.Service;
import android.location.LocationManager;

import com.baseflow.geolocator.GeolocatorLocationService;

import java.util.ArrayList;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.BiConsumer;

public abstract class SdkCompat {

    public static Spliterator recordsSpliterator(B1.p_2 records) {
        // The flags promise stream users an ordered sequence with no null elements that does not
        // change during traversal. All three factories use the same three flags.
        return Spliterators.spliterator(records, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static Spliterator itemsSpliterator(C1.a_2 items) {
        return Spliterators.spliterator(items, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static Spliterator entriesSpliterator(D1.C_2 entries) {
        return Spliterators.spliterator(entries, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static void addNmeaListener(LocationManager manager, NmeaListener listener) {
        manager.addNmeaListener(listener, null);
    }

    /**
     * As in addNmeaListener, a null Handler makes callbacks run on the calling thread's Looper.
     */
    public static void registerGnssStatusCallback(LocationManager manager, SettableFutureHolder callback) {
        manager.registerGnssStatusCallback(callback, null);
    }

    public static void stopForegroundAndRemove(GeolocatorLocationService service) {
        // STOP_FOREGROUND_REMOVE also removes the service's ongoing notification.
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static void removeMatching(ArrayList list, PredicateAdapter predicate) {
        // Removes, in place, every element for which the wrapped DeviceMatcher returns true.
        list.removeIf(predicate);
    }

    public static void acceptAtIndexZero(BiConsumer consumer, Integer integer) {
        // The 0 is autoboxed as the Integer first argument; acceptAtIndexOne passes 1 the same
        // way.
        consumer.accept(0, integer);
    }

    public static void acceptAtIndexOne(BiConsumer consumer, Object obj) {
        consumer.accept(1, obj);
    }
}
