/*
 * Defines the closed set of navigation events a course element screen can emit; being sealed, a
 * when over them can be exhaustive, and the data cases carry ids, a share path or the next attempt
 * step.
 */
package com.m360.mobile.player.courseelements.navigation

import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.navigation.Navigation

sealed class InCourseElementNavigation : Navigation() {
    data class Close(val nextStep: AttemptNextStep? = null) : InCourseElementNavigation()
    data class ShareMedia(val path: String, val isPdf: Boolean) : InCourseElementNavigation()
    data class MediaIsNotDownloaded(val isPdf: Boolean) : InCourseElementNavigation()
    object Retry : InCourseElementNavigation()
    object Review : InCourseElementNavigation()
    data class Next(val courseElementId: String) : InCourseElementNavigation()

    data class QuestionAnswered(val courseElementId: String) : InCourseElementNavigation()
}
