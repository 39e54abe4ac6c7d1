/*
 * Rebuilds a FlagsRecord from a SafeParcel. It reads the object header to find where the object
 * ends, then reads tagged fields one at a time until the parcel position reaches that end, and
 * finally constructs the record from whatever values were found.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads the fields FlagsRecord.writeToParcel writes (1 code, 2 enabled, 3 stamp, 4 locked). */
public final class FlagsRecordCreator implements Parcelable.Creator<FlagsRecord> {
    @Override
    public final FlagsRecord[] newArray(int size) {
        return new FlagsRecord[size];
    }

    @Override
    public final FlagsRecord createFromParcel(Parcel in) {
        // The returned end is the parcel position just past this object.
        int end = SafeParcelReader.validateObjectHeader(in);
        // Absent fields keep these defaults. For example, a parcel holding only field 2 gives code
        // 0, stamp 0 and locked false.
        int code = 0;
        boolean enabled = false;
        long stamp = 0;
        boolean locked = false;
        // If an id appears twice, the later value overwrites the earlier one.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            // Each header packs a field id with a size, and the id selects which value to read.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    code = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    enabled = SafeParcelReader.readBoolean(in, header);
                    break;
                case 3:
                    stamp = SafeParcelReader.readLong(in, header);
                    break;
                case 4:
                    locked = SafeParcelReader.readBoolean(in, header);
                    break;
                default:
                    // An id other than 1 to 4 is skipped by its size, so the fields after it are
                    // still read correctly.
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Checks that reading stopped exactly at end, not before or past it.
        SafeParcelReader.ensureAtEnd(in, end);
        return new FlagsRecord(code, enabled, stamp, locked);
    }
}
