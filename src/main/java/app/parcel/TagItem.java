/*
 * A parcelable with no data. Its creator checks the object header, consumes whatever fields lie
 * inside up to the object's end, and returns a new empty instance. Writing emits a header with
 * nothing after it, which the same creator reads as an object with no fields.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An item of CompositeData's field 2. Nothing in the code reads or sets a field of it, so it
 * carries none: it reads past the fields a parcel holds and writes an empty object.
 */
public class TagItem extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TagItem> CREATOR = new Parcelable.Creator<TagItem>() {
        @Override
        public TagItem createFromParcel(Parcel in) {
            // end bounds the loop, so a nested object never reads into the fields of its parent
            // list.
            int end = SafeParcelReader.validateObjectHeader(in);
            while (in.dataPosition() < end) {
                // readHeader moves past the field header and skipUnknownField moves past its data,
                // so every field is consumed whatever its id.
                SafeParcelReader.skipUnknownField(in, SafeParcelReader.readHeader(in));
            }
            SafeParcelReader.ensureAtEnd(in, end);
            return new TagItem();
        }

        @Override
        public TagItem[] newArray(int size) {
            return new TagItem[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Beginning and finishing with nothing between records a size of zero, so the loop above
        // runs no times.
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
