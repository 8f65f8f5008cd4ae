/*
 * Parcelable snapshot of an in-progress post (group, draft text, attachment) used to restore the
 * screen.
 */
package com.m360.android.forum.ui.createpost.model

import android.os.Parcel
import android.os.Parcelable

data class CreatePostState(
    val selectedGroupId: String,
    val content: String?,
    val attachment: Attachment?
) : Parcelable {

    /**
     * The int read here is a presence flag for the attachment, and the attachment's fields are
     * read only when it is non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if(parcel.readInt() != 0){
            Attachment.CREATOR.createFromParcel(parcel)
        }else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectedGroupId)
        parcel.writeString(content)
        // Writing 1 and then the attachment, or 0 alone, lets the reader know whether attachment
        // fields follow.
        if(attachment != null){
            parcel.writeInt(1)
            attachment.writeToParcel(parcel, 0)
        }else{
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreatePostState> {
        override fun createFromParcel(parcel: Parcel): CreatePostState {
            return CreatePostState(parcel)
        }

        override fun newArray(size: Int): Array<CreatePostState?> {
            return arrayOfNulls(size)
        }
    }

}
