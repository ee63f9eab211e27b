/*
 * Pairs a Status with FeatureFlags and writes both into an Android Parcel as nested parcelables
 * within one framed object.
 */
package app.parcel;

import app.parcelable.ParcelableBase;

import app.pigeon.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class PrintResult extends ParcelableBase {
    public static final Parcelable.Creator<PrintResult> CREATOR = new ParcelCreator(11);
    public final Status status;
    public final FeatureFlags data;

    public PrintResult(Status status, FeatureFlags featureFlags) {
        this.status = status;
        this.data = featureFlags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        // Status is field 1 and the flags are field 2; the caller's flags argument is passed on to
        // both nested writes.
        ParcelWriter.writeParcelable(parcel, 1, this.status, flags);
        ParcelWriter.writeParcelable(parcel, 2, this.data, flags);
        ParcelWriter.finishObject(parcel, headerPosition);
    }
}
