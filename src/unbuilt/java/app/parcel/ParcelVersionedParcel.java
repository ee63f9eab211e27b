/*
 * Reads and writes versioned fields inside an Android Parcel as records of [size, id, payload],
 * where the size also counts the two header ints. startField writes a placeholder header and
 * back-fills the previous record's size. seekField walks the headers forward from readOffset and
 * depends on ids having been written in ascending order. createChild opens a nested view over the
 * same Parcel that shares this instance's three caches.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import pigeon.PigeonError;

public final class ParcelVersionedParcel extends VersionedParcel {
    public int fieldId;
    public final int endOffset;
    public final String indent;
    public final Parcel parcel;
    /**
     * Maps each written field id to the position of its size int so that startField can patch it
     * later; a repeated id overwrites the earlier position.
     */
    public final SparseIntArray offsets;
    public int readFieldId;
    public int readOffset;
    public final int startOffset;

    public ParcelVersionedParcel(Parcel parcel, int startOffset, int endOffset, String indent, N.b_2 readCache, N.b_2 writeCache, N.b_2 typeCache) {
        super(readCache, writeCache, typeCache);
        this.offsets = new SparseIntArray();
        // -1 means no field yet. Because -1 is below any non-negative id, the first seekField call
        // reads a header instead of returning early.
        this.fieldId = -1;
        this.readFieldId = -1;
        this.parcel = parcel;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.readOffset = startOffset;
        this.indent = indent;
    }

    @Override
    public final ParcelVersionedParcel createChild() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int childEnd = this.readOffset;
        // After seekField, readOffset marks the end of the current record. If nothing has been
        // read yet, the child runs to this parcel's end instead.
        if (childEnd == this.startOffset) {
            childEnd = this.endOffset;
        }
        return new ParcelVersionedParcel(parcel, dataPosition, childEnd, PigeonError.concat(new StringBuilder(), this.indent, "  "), this.readCache, this.writeCache, this.typeCache);
    }

    @Override
    public final boolean seekField(int fieldId) {
        // Fields are stored as [size, id, payload]; stop once the ids have passed the requested one.
        while (this.readOffset < this.endOffset) {
            int currentFieldId = this.readFieldId;
            if (currentFieldId == fieldId) {
                return true;
            }
            // The ids have passed the requested one, and seeking backward is not possible.
            if (currentFieldId > fieldId) {
                return false;
            }
            this.parcel.setDataPosition(this.readOffset);
            int fieldSize = this.parcel.readInt();
            this.readFieldId = this.parcel.readInt();
            // Example: a record at 100 with size 20 moves readOffset to 120, while the parcel is
            // left at 108, the start of that record's payload.
            this.readOffset += fieldSize;
        }
        return this.readFieldId == fieldId;
    }

    @Override
    public final void startField(int fieldId) {
        int previousFieldId = this.fieldId;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        if (previousFieldId >= 0) {
            // Go back and write the size of the previous field.
            int fieldStart = sparseIntArray.get(previousFieldId);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(fieldStart);
            // Example: a field started at 100 whose payload ends at 120 gets size 20 written at
            // position 100, and writing then resumes at 120.
            parcel.writeInt(dataPosition - fieldStart);
            parcel.setDataPosition(dataPosition);
        }
        this.fieldId = fieldId;
        sparseIntArray.put(fieldId, parcel.dataPosition());
        // 0 is a placeholder size that the next startField call overwrites.
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new N.b_2(), new N.b_2(), new N.b_2());
    }
}
