/*
 * Carries the identifiers and settings a course element screen needs, and turns them into and out
 * of an Android Parcel so they can travel as fragment arguments. writeToParcel writes the fields
 * in a fixed order, and the Parcel constructor reads them back in that same order. The mode is
 * written as an integer tag followed by only that variant's fields, so readMode knows what comes
 * next. A new field must sit at the same position on both sides, or every later read is shifted.
 */
package com.m360.android.player.courseelements.ui

import android.os.Parcel
import android.os.Parcelable
import com.m360.android.player.courseplayer.ui.view.readPresentationTypeContext
import com.m360.android.player.courseplayer.ui.view.writePresentationTypeContext
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseelements.ui.CourseElementContract

data class CourseElementFragmentArgs(
    val elementId: Id<ICourseElement>,
    val elementType: CourseElementType,
    val courseId: Id<ICourse>,
    val mode: CourseElementContract.Mode,
    val presentationType: Course.PresentationType,
    val isOffline: Boolean,
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel wrote. The !! calls throw if a string slot holds
     * null, and valueOf throws if the stored name no longer matches a CourseElementType.
     */
    constructor(parcel: Parcel) : this(
        elementId = parcel.readString()!!.toId(),
        elementType = parcel.readString()!!.let(CourseElementType::valueOf),
        courseId = parcel.readString()!!.toId(),
        mode = readMode(parcel),
        presentationType = parcel.readPresentationTypeContext(),
        isOffline = parcel.readInt().boolean()
    )

    companion object CREATOR : Parcelable.Creator<CourseElementFragmentArgs> {

        // Tags must match writeMode: 0 Player, 1 Viewer, 2 Challenge, 3 Retry, and any other tag
        // throws. Player's flags come back through String.toBoolean, so "true" gives true and any
        // other text or null gives false.
        private fun readMode(parcel: Parcel): CourseElementContract.Mode {
            return when (val ordinal = parcel.readInt()) {
                0 -> CourseElementContract.Mode.Player(
                    attemptId = parcel.readString()!!.toId(),
                    isActive = parcel.readString().toBoolean(),
                    isSocialActionsEnabled = parcel.readString().toBoolean()
                )
                1 -> CourseElementContract.Mode.Viewer
                2 -> CourseElementContract.Mode.Challenge(
                    attemptId = parcel.readString()!!.toId(),
                )
                3 -> CourseElementContract.Mode.Retry(
                    correctionId = parcel.readString()!!,
                )
                else -> error("Can't read CourseElementContract.Mode with ordinal $ordinal")
            }
        }

        // Writes the tag before the variant's fields. Viewer has no fields, so it takes up a
        // single int in the parcel.
        private fun writeMode(parcel: Parcel, mode: CourseElementContract.Mode) {
            when (mode) {
                is CourseElementContract.Mode.Player -> {
                    parcel.writeInt(0)
                    parcel.writeString(mode.attemptId.raw)
                    parcel.writeString(mode.isActive.toString())
                    parcel.writeString(mode.isSocialActionsEnabled.toString())
                }
                CourseElementContract.Mode.Viewer -> {
                    parcel.writeInt(1)
                }
                is CourseElementContract.Mode.Challenge -> {
                    parcel.writeInt(2)
                    parcel.writeString(mode.attemptId.raw)
                }
                is CourseElementContract.Mode.Retry -> {
                    parcel.writeInt(3)
                    parcel.writeString(mode.correctionId)
                }
            }
        }

        override fun createFromParcel(parcel: Parcel): CourseElementFragmentArgs {
            return CourseElementFragmentArgs(parcel)
        }

        override fun newArray(size: Int): Array<CourseElementFragmentArgs?> {
            return arrayOfNulls(size)
        }

        // Any nonzero int reads as true, so the 1 written by Boolean.int below comes back as true
        // and 0 as false.
        private fun Int.boolean(): Boolean {
            return this != 0
        }

        private fun Boolean.int() = if (this) 1 else 0
    }

    /**
     * For example, an offline Viewer element writes three strings, then the tag 1, then the
     * presentation type, then the int 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(elementId.raw)
        parcel.writeString(elementType.name)
        parcel.writeString(courseId.raw)
        CREATOR.writeMode(parcel, mode)
        parcel.writePresentationTypeContext(presentationType)
        parcel.writeInt(isOffline.int())
    }

    override fun describeContents(): Int {
        return 0
    }
}
