/*
 * Holds a numeric code, two flags and a long stamp, and writes them as a safe-parcel object under
 * field ids 1 to 4. CREATOR is the Parcelable.Creator used to rebuild instances.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class FlagsRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FlagsRecord> CREATOR = new FlagsRecordCreator();

    final int code;
    private boolean enabled;
    private final boolean locked;
    private long stamp;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader reserves a size slot that finishObjectHeader fills in later, so every
        // field write must sit between the two calls.
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, code);
        SafeParcelWriter.writeBoolean(out, 2, isEnabled());
        // Field 3 is the stamp and field 4 the locked flag, so the wire order differs from the
        // constructor's argument order.
        SafeParcelWriter.writeLong(out, 3, getStamp());
        SafeParcelWriter.writeBoolean(out, 4, isLocked());
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    public long getStamp() {
        return stamp;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLocked() {
        return locked;
    }

    FlagsRecord(int code, boolean enabled, long stamp, boolean locked) {
        this.code = code;
        this.enabled = enabled;
        this.stamp = stamp;
        this.locked = locked;
    }
}
