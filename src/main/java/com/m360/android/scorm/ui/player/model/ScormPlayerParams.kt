/*
 * Describes how the SCORM player is opened, as a parcelable sealed choice between a user, SCORM
 * and attempt id triple or a course id with an optional program id, so either can travel in an
 * Android bundle.
 */
package com.m360.android.scorm.ui.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ScormPlayerParams : Parcelable {

    @Deprecated(
        message = "",
        replaceWith = ReplaceWith(expression = "FromCourse(courseId = ")
    )
    @Parcelize
    data class FromPlayer(
        val userId: String,
        val scormId: String,
        val attemptId: String,
    ) : ScormPlayerParams()

    @Parcelize
    data class FromCourse(
        val courseId: String,
        val programId: String? = null,
    ) : ScormPlayerParams()
}
