/*
 * Declares the analytics events the course player reports: finishing a training, launching a
 * course, playing an activity from either kind of attempt, showing a question correction, and
 * downloading a sheet or a media file. A correction outcome is passed as an enum whose text form
 * is set by toString.
 */
package com.m360.mobile.player.courseplayer.core.boundary

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt

interface PlayerAnalytics {
    fun onFinishTraining(
        attemptContext: AttemptContext,
    )

    fun onLearnLaunchCourse(
        progress: Int,
        numberOfActivities: Int,
        attemptContext: AttemptContext,
    )

    fun onPlayActivity(attempt: PlayerAttempt, courseElement: CourseElement)

    /**
     * Overload for a plain Attempt, next to the PlayerAttempt version above.
     */
    fun onPlayActivity(attempt: Attempt, courseElement: CourseElement)

    fun onDisplayQuestionCorrection(
        activityType: CourseElementType,
        progress: Int,
        activityPosition: Int,
        attemptContext: AttemptContext,
        success: CorrectionDescriptionSuccess,
    )

    fun onSheetDownload()

    fun onMediaDownload(mediaId: Id<IMedia>, fileExtension: String)

    enum class CorrectionDescriptionSuccess {
        TRUE,
        FALSE,
        WAITING_CORRECTION,
        POLL;

        // Gives each outcome a lowercase label, so toString differs from name; WAITING_CORRECTION
        // becomes "standby" and POLL becomes the string "null", not a null value.
        override fun toString(): String = when (this) {
            TRUE -> "true"
            FALSE -> "false"
            WAITING_CORRECTION -> "standby"
            POLL -> "null"
        }
    }
}
