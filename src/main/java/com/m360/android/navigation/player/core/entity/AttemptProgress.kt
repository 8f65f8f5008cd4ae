/*
 * Holds a position within a list of items and can cross Android components through a Parcel, which
 * writes and reads its three integers in the same fixed order.
 */
package com.m360.android.navigation.player.core.entity

import android.os.Parcel
import android.os.Parcelable

data class AttemptProgress(
    val currentIndex: Int,
    val itemsNumber: Int,
    val maxReachedIndex: Int
) : Parcelable {

    /**
     * Integer division truncates, so currentIndex 3 of 8 items gives 300 / 8 = 37; zero items
     * reports 100 rather than dividing by zero.
     */
    val percentageDone: Int
        get() = if (itemsNumber != 0) {
            currentIndex * MAX_PROGRESS / itemsNumber
        } else {
            MAX_PROGRESS
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(currentIndex)
        dest.writeInt(itemsNumber)
        dest.writeInt(maxReachedIndex)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<AttemptProgress> {
        override fun createFromParcel(parcel: Parcel) = AttemptProgress(
            parcel.readInt(), parcel.readInt(), parcel.readInt()
        )

        override fun newArray(size: Int): Array<AttemptProgress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val MAX_PROGRESS = 100

        @JvmField
        val CREATOR: Parcelable.Creator<AttemptProgress> = Creator()
    }
}
