/*
 * Turns course player events into named analytics events, each sent through
 * AnalyticsManager.logEvent with a map of properties. The two onPlayActivity overloads serve two
 * attempt types and send the same property set. Activity types come from getActivityType for
 * played elements and from toAmplitudeJsonString for corrections. The only state besides the
 * analytics manager is the context, used to read the orientation and tablet flags at the moment
 * each event is sent.
 */
package com.m360.android.player.analytics

import android.content.Context
import com.m360.android.util.extensions.isLandscape
import com.m360.android.util.extensions.isTablet
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import java.util.Locale

class PlayerAnalyticsImpl(private val context: Context, private val analytics: AnalyticsManager) :
    PlayerAnalytics {
    override fun onLearnLaunchCourse(
        progress: Int,
        numberOfActivities: Int,
        attemptContext: AttemptContext
    ) {

        analytics.logEvent("Learn - Launch Course",
            mapOf("progress" to progress,
                "number of activities" to numberOfActivities,
                "course id" to attemptContext.courseId))
    }

    override fun onFinishTraining(attemptContext: AttemptContext) {
        analytics.logEvent("Finish training", mapOf("course id" to attemptContext.courseId))
    }

    override fun onPlayActivity(attempt: PlayerAttempt, courseElement: CourseElement) {
        // The activity number is the 1-based index found by equality on the whole element, so an
        // element missing from the list gives -1 + 1 = 0. The media type is the lowercased enum
        // name for media elements and an empty string for every other element.
        analytics.logEvent("Learn - Play Activity",
            mapOf("activity type" to getActivityType(courseElement),
                "progress" to attempt.progress,
                "activity number" to attempt.elements.indexOf(courseElement) + 1,
                "media type" to (courseElement as? CourseElement.Media)?.mediaType?.name?.lowercase().orEmpty(),
                "course id" to attempt.context.courseId,
                "isLandscape" to context.isLandscape(),
                "isTablet" to context.isTablet(),
            ))
    }

    override fun onPlayActivity(attempt: Attempt, courseElement: CourseElement) {
        // This overload matches elements by id rather than by equality, so a copy of an element
        // with the same id is still found; a missing id still yields 0.
        val currentActivityNumber =
            attempt.elements.indexOfFirst { it.id == courseElement.id } + 1
        // Unlike the PlayerAttempt overload, the course id here is sent as its raw value.
        analytics.logEvent("Learn - Play Activity",
            mapOf("activity type" to getActivityType(courseElement),
                "progress" to attempt.progress,
                "activity number" to currentActivityNumber,
                "media type" to (courseElement as? CourseElement.Media)?.mediaType?.name?.lowercase().orEmpty(),
                "course id" to attempt.context.courseId.raw,
                "isLandscape" to context.isLandscape(),
                "isTablet" to context.isTablet(),
            ))
    }

    /**
     * This when has no else branch and is used as an expression, so it compiles only while every
     * CourseElement subtype has a branch; adding a subtype means adding a string here.
     */
    private fun getActivityType(activityType: CourseElement): String {
        return when (activityType) {
            is CourseElement.Sheet -> "sheet"
            is CourseElement.Media -> "media"
            is CourseElement.Question.TrueFalse -> "trueFalse"
            is CourseElement.Question.FillTheGaps -> "fillTheGaps"
            is CourseElement.Question.MultipleChoices -> "multipleChoices"
            is CourseElement.Question.Order -> "order"
            is CourseElement.Question.Area -> "area"
            is CourseElement.Question.Screencast -> "screencast"
            is CourseElement.Question.Linker -> "linker"
            is CourseElement.Question.VideoPitch -> "videoPitch"
            is CourseElement.Question.Open -> "open"
        }
    }

    override fun onDisplayQuestionCorrection(
        activityType: CourseElementType,
        progress: Int,
        activityPosition: Int,
        attemptContext: AttemptContext,
        success: PlayerAnalytics.CorrectionDescriptionSuccess,
    ) {
        // activityPosition is treated as zero-based, so position 0 is sent as activity number 1;
        // success is sent as its toString text.
        analytics.logEvent("Learn - Display Correction of Question",
            mapOf("activity type" to activityType.toAmplitudeJsonString(),
                "progress" to progress,
                "activity number" to activityPosition + 1,
                "course id" to attemptContext.courseId,
                "success" to success.toString(),
            ))
    }

    override fun onSheetDownload() {
        // This event carries no properties.
        analytics.logEvent("Learn - download cheat sheet")
    }

    override fun onMediaDownload(mediaId: Id<IMedia>, fileExtension: String) {
        analytics.logEvent("Learn - download document",
            mapOf("document id" to mediaId.raw,
                "document extension" to fileExtension))
    }

    /**
     * dropLast(0) keeps the whole name. Lowercasing with Locale.ENGLISH avoids device-locale case
     * rules, and an "s" is appended, so a constant named QUESTION would become "questions".
     */
    private fun CourseElementType.toAmplitudeJsonString(): String {
        return name.dropLast(0)
            .lowercase(Locale.ENGLISH) + "s"
    }
}
