/*
 * Parcelable reference to a file attached to a post: an optional id alongside a local path.
 */
package com.m360.android.forum.ui.createpost.model

import android.os.Parcel
import android.os.Parcelable

data class Attachment(
    val id: String?,
    val filePath: String
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes, id then filePath, and asserts that filePath is
     * non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(filePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /** The picker an attachment comes from. */
    enum class Type { PICTURE, VIDEO, FILE, GALLERY }

    companion object CREATOR : Parcelable.Creator<Attachment> {
        override fun createFromParcel(parcel: Parcel): Attachment {
            return Attachment(parcel)
        }

        override fun newArray(size: Int): Array<Attachment?> {
            return arrayOfNulls(size)
        }
    }
}
