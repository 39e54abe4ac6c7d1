/*
 * Writes a record in the SafeParcel format, where every value is tagged with its field id inside
 * one object header. Only fields whose ids appear in present are written, so a reader sees exactly
 * those fields and nothing for the rest.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;
import java.util.Set;

/**
 * The fields CompositeDataCreator reads (1 an int, 2 a list of TagItem, 3 an int, 4 StringLists);
 * the set holds the ids of the fields that were present, and only those are written back.
 */
public class CompositeData extends AbstractSafeParcelable {
    /**
     * Parcelable needs this static creator to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<CompositeData> CREATOR = new CompositeDataCreator();

    /**
     * For example, {1, 3} writes only first and third. Ids other than 1 to 4 have no effect.
     */
    final Set<Integer> present;
    final int first;
    final List<TagItem> items;
    final int third;
    final StringLists lists;

    CompositeData(Set<Integer> present, int first, List<TagItem> items, int third, StringLists lists) {
        this.present = present;
        this.first = first;
        this.items = items;
        this.third = third;
        this.lists = lists;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned position is where the header's size goes; finishObjectHeader fills in the
        // size of everything written after it.
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        if (present.contains(1)) {
            SafeParcelWriter.writeInt(out, 1, first);
        }
        if (present.contains(2)) {
            // Passing true writes a null list as an explicit null field instead of dropping the
            // field.
            SafeParcelWriter.writeTypedList(out, 2, items, true);
        }
        if (present.contains(3)) {
            SafeParcelWriter.writeInt(out, 3, third);
        }
        if (present.contains(4)) {
            // The nested object is written with the caller's flags, and a null value is written as
            // a null field.
            SafeParcelWriter.writeParcelable(out, 4, lists, flags, true);
        }
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }
}
