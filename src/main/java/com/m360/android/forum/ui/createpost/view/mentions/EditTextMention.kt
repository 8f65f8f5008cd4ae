/*
 * Wraps a mention target as a Spyglass Mentionable, so it can be inserted into a MentionsEditText
 * and stored in a Parcel. Mentions built from a create-post UI model are never disabled.
 * MentionSpanFactory reads isDisabled to choose the span style.
 */
package com.m360.android.forum.ui.createpost.view.mentions

import android.os.Parcel
import android.os.Parcelable

import com.linkedin.android.spyglass.mentions.Mentionable
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel

data class EditTextMention(
    val id: String,
    val name: String,
    val isGroup: Boolean,
    val isDisabled: Boolean,
) : Mentionable {

    constructor(mentionUiModel: CreatePostUiModel.Mention) : this(
        id = mentionUiModel.id,
        name = mentionUiModel.name,
        isGroup = mentionUiModel.isGroup,
        isDisabled = false,
    )

    /**
     * Suggestible ids are Ints, so the String id is hashed. Two different ids can share a hash.
     */
    override fun getSuggestibleId() = id.hashCode()

    override fun getSuggestiblePrimaryText() = name

    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode) = name

    /**
     * Backspace removes the whole mention at once rather than one character at a time.
     */
    override fun getDeleteStyle() = Mentionable.MentionDeleteStyle.FULL_DELETE

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel. Booleans are stored as 1
     * or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(name)
            writeInt(if (isGroup) 1 else 0)
            writeInt(if (isDisabled) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<EditTextMention> {
        /**
         * Fields are read in the order they were written. The !! throws if a string comes back
         * null.
         */
        override fun createFromParcel(parcel: Parcel): EditTextMention = EditTextMention(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            isGroup = parcel.readInt() != 0,
            isDisabled = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<EditTextMention?> = arrayOfNulls(size)
    }
}
