/*
 * Holds a fixed-shape record: a version int and five string lists, always written as fields 1 to 6
 * in that order inside one SafeParcel object header. None of the fields depend on a presence set.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/** A version and five string lists, in the fields StringListsCreator reads (1 to 6). */
public class StringLists extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringLists> CREATOR = new StringListsCreator();

    final int version;
    final List<String> first;
    final List<String> second;
    final List<String> third;
    final List<String> fourth;
    final List<String> fifth;

    /**
     * Keeps the given list references as they are; later changes to those lists show up when the
     * object is written.
     */
    StringLists(int version, List<String> first, List<String> second, List<String> third,
            List<String> fourth, List<String> fifth) {
        this.version = version;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header start is closed by finishObjectHeader below, which records the total size so
        // readers can skip or bound the object.
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, version);
        // Passing false means a null list is not written at all, so a reader finds that field
        // absent rather than null.
        SafeParcelWriter.writeStringList(out, 2, first, false);
        SafeParcelWriter.writeStringList(out, 3, second, false);
        SafeParcelWriter.writeStringList(out, 4, third, false);
        SafeParcelWriter.writeStringList(out, 5, fourth, false);
        SafeParcelWriter.writeStringList(out, 6, fifth, false);
        // Must follow every field write, since the size it stores covers exactly the bytes written
        // since beginObjectHeader.
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }
}
