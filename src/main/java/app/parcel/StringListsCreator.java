/*
 * Rebuilds a StringLists from a safe-parcel stream. It reads the object header to get the end
 * offset, decodes field 1 as an int and fields 2 to 6 as string lists, and skips any other id. All
 * six values are then passed to the constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringListsCreator implements Parcelable.Creator{
    @Override
    public final Object[] newArray(int size) {
        return new StringLists[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int header = 0;
        int end = SafeParcelReader.validateObjectHeader(in);
        // A field missing from the parcel stays at 0 or null, and a repeated id overwrites the
        // value read earlier.
        int field1 = 0;
        ArrayList field2 = null;
        ArrayList field3 = null;
        ArrayList field4 = null;
        ArrayList field5 = null;
        ArrayList field6 = null;
        while (in.dataPosition() < end) {
            header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                // Skipping an unknown id moves past its payload, so a parcel that carries extra
                // fields can still be read.
                default: {
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
                }
                case 1: {
                    field1 = SafeParcelReader.readInt(in, header);
                    break;
                }
                case 2: {
                    field2 = SafeParcelReader.createStringList(in, header);
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.createStringList(in, header);
                    break;
                }
                case 4: {
                    field4 = SafeParcelReader.createStringList(in, header);
                    break;
                }
                case 5: {
                    field5 = SafeParcelReader.createStringList(in, header);
                    break;
                }
                case 6: {
                    field6 = SafeParcelReader.createStringList(in, header);
                }
            }
        }
        // ensureAtEnd throws a parse exception unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(in, end);
        return new StringLists(field1, field2, field3, field4, field5, field6);
    }
}
