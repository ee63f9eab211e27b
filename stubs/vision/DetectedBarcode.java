// Stand-in for the barcode library's parcelable barcode (named by PrintDispatcher's detector branch).
package vision;

import android.os.Parcel;
import android.os.Parcelable;

public final class DetectedBarcode {
    public final String rawValue;

    public DetectedBarcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public static final Parcelable.Creator<DetectedBarcode> CREATOR = new Parcelable.Creator<DetectedBarcode>() {
        @Override
        public DetectedBarcode createFromParcel(Parcel source) {
            // Reads only the raw value; the library's parcel carries many more fields.
            return new DetectedBarcode(source.readString());
        }

        @Override
        public DetectedBarcode[] newArray(int size) {
            return new DetectedBarcode[size];
        }
    };
}
