/*
 * Carries a list of items plus duplex and collate switches, and writes them into an Android Parcel
 * as one framed object with fields 1 to 3.
 */
package app.parcel;

import app.parcelable.ParcelableBase;

import app.pigeon.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;

public final class PageSelection extends ParcelableBase {
    public static final Parcelable.Creator<PageSelection> CREATOR = new ParcelCreator(10);
    /**
     * Raw list kept by reference, so later changes by the caller show up in what gets written.
     */
    public final ArrayList items;
    public final boolean duplex;
    public final boolean collate;

    public PageSelection(ArrayList items, boolean duplex, boolean collate) {
        this.items = items;
        this.duplex = duplex;
        this.collate = collate;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        // The unmodifiable view wraps the same list without copying it.
        ParcelWriter.writeList(parcel, 1, Collections.unmodifiableList(this.items));
        // Booleans go out as ints, 1 for true and 0 for false.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.duplex ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.collate ? 1 : 0);
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
