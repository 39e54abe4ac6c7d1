/*
 * Rebuilds a CompositeData from a safe-parcel stream. After the object header gives the end
 * offset, each field header is read and dispatched by its id. Ids 1 to 4 are decoded and recorded
 * in a set, and other ids are skipped. The set of seen ids, two ints, a TagItem list and a nested
 * StringLists then go to the constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CompositeDataCreator implements Parcelable.Creator{
    @Override
    public final Object[] newArray(int size) {
        return new CompositeData[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int fieldId = 0;
        int end = SafeParcelReader.validateObjectHeader(in);
        // Collects the ids of the fields actually found, so CompositeData can tell an absent field
        // from one left at its default of 0 or null.
        Set set = new HashSet();
        ArrayList list = null;
        int field1 = 0;
        int field3 = 0;
        StringLists stringLists = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(in, header);
                    // continue jumps past the set.add below, so the ids of skipped fields are
                    // never recorded.
                    continue;
                }
                case 1: {
                    field1 = SafeParcelReader.readInt(in, header);
                    fieldId = 1;
                    break;
                }
                case 2: {
                    list = SafeParcelReader.createTypedList(in, header, TagItem.CREATOR);
                    fieldId = 2;
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.readInt(in, header);
                    fieldId = 3;
                    break;
                }
                case 4: {
                    stringLists = SafeParcelReader.createParcelable(in, header, StringLists.CREATOR);
                    fieldId = 4;
                }
            }
            set.add(fieldId);
        }
        // The loop stops once the position reaches or passes end, so a field that ran past end is
        // caught here and rejected.
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        return new CompositeData(set, field1, list, field3, stringLists);
    }
}
