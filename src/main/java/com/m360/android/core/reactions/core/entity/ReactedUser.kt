/*
 * Holds a user who reacted, by id and optional name, and writes both to a Parcel and reads them
 * back in the same order.
 */
package com.m360.android.core.reactions.core.entity

import android.os.Parcel
import android.os.Parcelable

data class ReactedUser(
    val id: String,
    val name: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ReactedUser> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reads must follow the write order id then name, and a null id read back throws on
            // the non-null assertion.
            ReactedUser(
                readString()!!,
                readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ReactedUser>(size)
    }
}
