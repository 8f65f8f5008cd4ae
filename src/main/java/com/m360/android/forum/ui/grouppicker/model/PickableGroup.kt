/*
 * Holds a group's id and name and writes them to a Parcel, so a list of groups can be passed in an
 * Intent.
 */
package com.m360.android.forum.ui.grouppicker.model

import android.os.Parcel
import android.os.Parcelable

data class PickableGroup(
    val id: String,
    val name: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(name)
    }

    class Creator : Parcelable.Creator<PickableGroup> {
        /**
         * Reads the strings in the same order writeToParcel wrote them. A null string fails the
         * non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = PickableGroup(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<PickableGroup?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
