/*
 * Each extension builds one property map and logs one named event. The maps hold nullable values
 * such as programId and mediaType, and they pass through filterNotNullValues before reaching
 * logEvent.
 */
package com.m360.android.navigation.player.ui.module.presenter

import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.mobile.util.extensions.filterNotNullValues
import java.util.Locale

// The module player's training events, logged through AmplitudeManager under the names the
// course player's AmplitudePlayerAnalytics logs them.

internal fun AmplitudeManager.onPlayTraining(courseId: String, programId: String?) =
    logEvent("Play training", mapOf("course id" to courseId, "programSession id" to programId).filterNotNullValues())

/**
 * progress and numberOfActivities are sent exactly as given; nothing here checks their range.
 */
internal fun AmplitudeManager.onLearnLaunchCourse(progress: Int, numberOfActivities: Int, courseId: String, programId: String?) =
    logEvent(
        "Learn - Launch Course",
        mapOf(
            "progress" to progress,
            "number of activities" to numberOfActivities,
            "course id" to courseId,
            "programSession id" to programId,
        ).filterNotNullValues(),
    )

/**
 * Enum names are lowercased with Locale.ENGLISH so the value sent does not change with the device
 * language. elementIndex is zero-based but sent one-based, so index 0 is logged as activity number
 * 1.
 */
internal fun AmplitudeManager.onPlayActivity(
    elementType: CourseElementType,
    progress: Int,
    elementIndex: Int,
    mediaType: ApiMedia360Type?,
    programId: String?,
    courseId: String,
) = logEvent(
    "Play Activity",
    mapOf(
        "activity type" to elementType.name.lowercase(Locale.ENGLISH),
        "progress" to progress,
        "activity number" to elementIndex + 1,
        "media type" to mediaType?.name?.lowercase(Locale.ENGLISH),
        "programSession id" to programId,
        "course id" to courseId,
    ).filterNotNullValues(),
)

/**
 * Quit and finish carry the same course and program-session ids as Play training, with the same
 * key names.
 */
internal fun AmplitudeManager.onQuitTraining(courseId: String, programId: String?) =
    logEvent("Quit training", mapOf("course id" to courseId, "programSession id" to programId).filterNotNullValues())

internal fun AmplitudeManager.onFinishTraining(courseId: String, programId: String?) =
    logEvent("Finish training", mapOf("course id" to courseId, "programSession id" to programId).filterNotNullValues())
