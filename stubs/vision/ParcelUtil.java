// Stand-in for the barcode library's parcel helper (named by PrintDispatcher's detector branch).
package vision;

import android.os.Parcel;

import dynamic.ObjectWrapper;

public final class ParcelUtil {
    private ParcelUtil() {
    }

    public static void writeBinder(Parcel data, ObjectWrapper wrapper) {
        data.writeStrongBinder(wrapper);
    }
}
