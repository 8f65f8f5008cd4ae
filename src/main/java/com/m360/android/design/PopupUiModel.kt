/*
 * Describes a popup's icon, title, description, action labels and behavior flags, and implements
 * Parcelable by hand. writeToParcel and Creator.createFromParcel must handle the fields in the
 * same order. Each nullable Int is preceded by a 1 or 0 presence flag, and booleans are stored as
 * 1 or 0 ints.
 */
package com.m360.android.design

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PopupUiModel(
    @DrawableRes
    val iconResourceId: Int? = null,

    val title: String,

    val description: String? = null,

    @StringRes
    val positiveActionNameResourceId: Int = android.R.string.ok,

    @StringRes
    val negativeActionNameResourceId: Int? = null,

    val restoreOnConfigChange: Boolean = false,

    val cancelable: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The presence flag lets the reader know whether an int follows: a null icon writes only
        // 0, while a set icon writes 1 and then the id.
        if(iconResourceId != null) {
            parcel.writeInt(1)
            parcel.writeInt(iconResourceId)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(positiveActionNameResourceId)

        if(negativeActionNameResourceId != null) {
            parcel.writeInt(1)
            parcel.writeInt(negativeActionNameResourceId)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(if(restoreOnConfigChange) { 1 } else { 0 })
        parcel.writeInt(if(cancelable) { 1 } else { 0 })
    }

    class Creator : Parcelable.Creator<PopupUiModel> {

        override fun createFromParcel(parcel: Parcel): PopupUiModel {
            val iconResourceId = if (parcel.readInt() != 0) { parcel.readInt() } else { null }

            // The title is non-null, so reading a null string here throws.
            val title = parcel.readString()!!
            val description = parcel.readString()

            val positiveActionNameResourceId = parcel.readInt()

            val negativeActionNameResourceId = if (parcel.readInt() != 0) { parcel.readInt() } else { null }

            val restoreOnConfigChange = parcel.readInt() != 0
            val cancelable = parcel.readInt() != 0

            return PopupUiModel(
                iconResourceId, title, description, positiveActionNameResourceId, negativeActionNameResourceId,
                restoreOnConfigChange, cancelable
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PopupUiModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopupUiModel> = Creator()
    }
}
