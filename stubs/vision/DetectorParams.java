// Stand-in for the barcode library's frame parameters (named by PrintDispatcher's detector branch).
package vision;

import android.os.Parcel;

public final class DetectorParams {
    public int width;
    public int height;
    public int id;
    public int rotation;
    public long timestampMillis;

    public DetectorParams(int width, int height, int id, int rotation, long timestampMillis) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.rotation = rotation;
        this.timestampMillis = timestampMillis;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(id);
        dest.writeLong(timestampMillis);
        dest.writeInt(rotation);
    }
}
