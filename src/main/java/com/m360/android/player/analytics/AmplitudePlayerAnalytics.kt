/*
 * Reports course player events to Amplitude through AmplitudeManager, each as an event name plus a
 * property map. Course, program session and activity details come from the caller or from the
 * attempt, orientation and tablet flags from the injected context, and the activity and correction
 * labels are fixed strings chosen from the element subtype or enum value. Every map except the
 * standalone-activity one goes through filterNotNullValues before logEvent.
 */
package com.m360.android.player.analytics

import android.content.Context
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import com.m360.android.util.extensions.isLandscape
import com.m360.android.util.extensions.isTablet
import com.m360.mobile.util.extensions.filterNotNullValues
import java.util.Locale
import javax.inject.Inject

/**
 * The injected Context is read only for the isLandscape and isTablet properties of Play Activity.
 */
class AmplitudePlayerAnalytics @Inject constructor(
    private val context: Context,
    private val amplitudeManager: AmplitudeManager
) : PlayerAnalytics {

    /**
     * programId is optional, so a training played outside a program session passes a null
     * programSession id to filterNotNullValues rather than straight to logEvent.
     */
    override fun onPlayTraining(courseId: String, programId: String?) {
        amplitudeManager.logEvent("Play training", mapOf(
                "course id" to courseId,
                "programSession id" to programId
        ).filterNotNullValues())
    }

    /**
     * progress and numberOfActivities are logged exactly as passed, with no range check here.
     */
    override fun onLearnLaunchCourse(progress: Int, numberOfActivities: Int, courseId: String, programId: String?) {
        amplitudeManager.logEvent("Learn - Launch Course", mapOf(
                "progress" to progress,
                "number of activities" to numberOfActivities,
                "course id" to courseId,
                "programSession id" to programId
        ).filterNotNullValues())
    }

    override fun onFinishTraining(courseId: String, programId: String?) {
        amplitudeManager.logEvent("Finish training", mapOf(
                "course id" to courseId,
                "programSession id" to programId
        ).filterNotNullValues())
    }

    override fun onPlayActivity(attempt: AttemptEntity, courseElement: CourseElementEntity) {
        // Null when the element is not a media element; lowercase uses the English locale so
        // that "INFO" does not become a dotless "ınfo" on Turkish devices.
        val mediaType = (courseElement as? CourseElementEntity.MediaElement)?.mediaType?.name?.lowercase(Locale.ENGLISH)
        amplitudeManager.logEvent("Play Activity", mapOf(
                "activity type" to getActivityType(courseElement),
                "progress" to attempt.progress,
                "activity number" to attempt.elements.indexOf(courseElement) + 1,
                "media type" to mediaType,
                "programSession id" to attempt.programId,
                "course id" to attempt.courseId,
                "isLandscape" to context.isLandscape(),
                "isTablet" to context.isTablet()
        ).filterNotNullValues())
    }

    /**
     * With no else branch, each CourseElementEntity subtype needs its own case, so a new subtype
     * stops this from compiling until it gets a label.
     */
    private fun getActivityType(activityType: CourseElementEntity): String = when (activityType) {
        is CourseElementEntity.Sheet -> "sheet"
        is CourseElementEntity.MediaElement -> "media"
        is CourseElementEntity.Question.Other -> "other"
        is CourseElementEntity.Question.Linker -> "linker"
        is CourseElementEntity.Question.Area -> "area"
        is CourseElementEntity.Question.Order -> "order"
        is CourseElementEntity.Question.FillTheGaps -> "fillTheGaps"
        is CourseElementEntity.Question.MultipleChoices -> "multipleChoices"
        is CourseElementEntity.Question.Open -> "open"
        is CourseElementEntity.Question.Screencast -> "screencast"
        is CourseElementEntity.Question.VideoPitch -> "videoPitch"
        is CourseElementEntity.Question.TrueFalse -> "trueFalse"
    }

    /**
     * The single property is a lowercased enum name and is never null, so this map is sent without
     * filtering.
     */
    override fun onPlayStandaloneActivity(type: PlayerAnalytics.ActivityType) {
        amplitudeManager.logEvent("Stand alone activity - newsfeed popin", mapOf(
                "type" to type.name.lowercase()
        ))
    }


    /**
     * Not part of PlayerAnalytics; activityPosition is zero-based and shifted by one, and the
     * activity type label is the whole enum name lowercased with an s appended.
     */
    fun onDisplayQuestionCorrection(activityType: CourseElementEntity.Type, progress: Int, activityPosition: Int, programId: String?, courseId: String, success: CorrectionDescriptionSuccess) =
            amplitudeManager.logEvent("Learn - Display Correction of Question", mapOf(
                    "activity type" to "${activityType.name.substring(0, activityType.name.length).lowercase(Locale.ENGLISH)}s",
                    "progress" to progress,
                    "activity number" to activityPosition + 1,
                    "programSession id" to programId,
                    "course id" to courseId,
                    "success" to success.toString()
            ).filterNotNullValues())

    /**
     * toString gives the success property value; POLL becomes the text "null", a real string, so
     * it stays in the map after filtering instead of being dropped.
     */
    enum class CorrectionDescriptionSuccess {
        TRUE, FALSE, WAITING_CORRECTION, POLL;

        override fun toString(): String {
            return when (this) {
                TRUE -> "true"
                FALSE -> "false"
                WAITING_CORRECTION -> "standby"
                POLL -> "null"
            }
        }

    }

}
