/*
 * Carries one verification event across a Parcel: its type plus an optional error and an optional
 * application. The hand-written Creator reads fields in exactly the order writeToParcel writes
 * them, so the two must change together.
 */
package com.sdk.getidlib.app.common.receivers.event

import android.os.Parcel
import android.os.Parcelable

import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.model.entity.events.GetIDError
import kotlinx.parcelize.parcelableCreator

/**
 * Событие.
 *
 */
data class Event(var eventType: EventType, var errorValue: GetIDError? = null, var application: GetIDApplication? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = Creator()
    }

    class Creator : Parcelable.Creator<Event> {
        /**
         * Read order: type, then a presence flag and error name, then a presence flag and the
         * application data.
         */
        override fun createFromParcel(parcel: Parcel) = Event(
            parcelableCreator<EventType>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else GetIDError.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else GetIDApplication.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        eventType.writeToParcel(out, flags)
        // A 0/1 flag goes before each optional field so the reader knows whether to read it. For
        // example, Event(EVENT_START) writes the type followed by 0 and 0.
        if (errorValue == null) this.writeInt(0)
        else {
            this.writeInt(1)
            // The error is stored by its enum name and restored through valueOf.
            this.writeString(errorValue!!.name)
        }
        if (application == null) this.writeInt(0)
        else {
            this.writeInt(1)
            application!!.writeToParcel(out, flags)
        }
    }

}
