/*
 * Carries six boolean printing feature flags and writes them into an Android Parcel as one framed
 * object whose numbered fields follow constructor order. Reading back goes through CREATOR, a
 * ParcelCreator built with 12.
 */
package app.parcel;

import app.parcelable.ParcelableBase;

import app.pigeon.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class FeatureFlags extends ParcelableBase {
    public static final Parcelable.Creator<FeatureFlags> CREATOR = new ParcelCreator(12);
    public final boolean sortable;
    public final boolean multiPage;
    public final boolean colorMode;
    public final boolean duplexMode;
    public final boolean stapling;
    public final boolean fitToPage;

    public FeatureFlags(boolean sortable, boolean multiPage, boolean colorMode, boolean duplexMode, boolean stapling, boolean fitToPage) {
        this.sortable = sortable;
        this.multiPage = multiPage;
        this.colorMode = colorMode;
        this.duplexMode = duplexMode;
        this.stapling = stapling;
        this.fitToPage = fitToPage;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be handed to finishObject once every field is written;
        // the writes in between make up this object's body.
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        // Each flag travels as an int, 1 for true and 0 for false, under a header carrying its
        // field number (1 to 6) and 4, the size of that int.
        parcel.writeInt(this.sortable ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.multiPage ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.colorMode ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.duplexMode ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.stapling ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.fitToPage ? 1 : 0);
        // Closes the frame opened at the start, so no field may be written after this call.
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
