/*
 * Writes and reads a Course.PresentationType on a Parcel as a fixed integer from 0 to 3, so both
 * functions must keep the same mapping.
 */
package com.m360.android.player.courseplayer.ui.view

import android.os.Parcel

import com.m360.mobile.course.core.entity.Course

internal fun Parcel.readPresentationTypeContext(): Course.PresentationType {
    // Any other integer fails through error with an IllegalStateException rather than falling back
    // to Unknown.
    return when (val ordinal = readInt()) {
        0 -> Course.PresentationType.Unknown
        1 -> Course.PresentationType.MultiPage
        2 -> Course.PresentationType.SinglePage
        3 -> Course.PresentationType.Slideshow
        else -> error("Can't read PresentationType with ordinal $ordinal")
    }
}

internal fun Parcel.writePresentationTypeContext(presentationType: Course.PresentationType) {
    when (presentationType) {
        Course.PresentationType.Unknown -> writeInt(0)
        Course.PresentationType.MultiPage -> writeInt(1)
        Course.PresentationType.SinglePage -> writeInt(2)
        Course.PresentationType.Slideshow -> writeInt(3)
    }
}
