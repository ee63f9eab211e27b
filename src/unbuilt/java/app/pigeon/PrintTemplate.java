/*
 * Holds a template's header, name, version, elements, blocks, tags and extras in final fields.
 * writeToParcel writes them to an Android Parcel as fields numbered 1 to 7 inside one object
 * header, which finishObjectHeader closes.
 */
package app.pigeon;

import android.os.Parcel;
import android.os.Parcelable;

public final class PrintTemplate extends safeparcel.ParcelableBase {

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PrintTemplate> CREATOR = new ParcelCreator(18);

    public final TemplateHeader header;
    public final String templateName;
    public final String templateVersion;
    public final TemplateElement[] elements;
    public final TemplateBlock[] blocks;
    public final String[] tags;
    public final TemplateExtra[] extras;

    /**
     * The arrays are stored as passed, so the final fields fix the references but not the array
     * contents.
     */
    public PrintTemplate(TemplateHeader header, String templateName, String templateVersion, TemplateElement[] elements, TemplateBlock[] blocks, String[] tags, TemplateExtra[] extras) {
        this.header = header;
        this.templateName = templateName;
        this.templateVersion = templateVersion;
        this.elements = elements;
        this.blocks = blocks;
        this.tags = tags;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // 20293 is the field id of the object header
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.header, flags);
        ParcelWriter.writeString(parcel, 2, this.templateName);
        ParcelWriter.writeString(parcel, 3, this.templateVersion);
        ParcelWriter.writeTypedArray(parcel, 4, this.elements, flags);
        ParcelWriter.writeTypedArray(parcel, 5, this.blocks, flags);
        ParcelWriter.writeStringArray(parcel, 6, this.tags);
        ParcelWriter.writeTypedArray(parcel, 7, this.extras, flags);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
