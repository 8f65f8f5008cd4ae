/*
 * Opens the course player Activity from the held Activity to replay an attempt described by a
 * replay navigation request. It builds one intent from the request's ids and starts only that
 * intent.
 */
package com.m360.android.challenge.navigation

import android.app.Activity
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.challenge.navigation.ReplayPlayerNavigation
import com.m360.mobile.course.core.entity.Course

internal class AndroidCoursePlayerNavigator(private val context: Activity) {
    /**
     * Replays a finished attempt as a slideshow; a null course element id leaves
     * the start element unset.
     */
    fun navigate(navigation: ReplayPlayerNavigation) {
        // Ids are passed as raw values. The attempt runs in a free context for the request's
        // course, as a slideshow and online only, with no external content URL or platform.
        val intent = CoursePlayerActivity.newIntent(
            context = context,
            params =
                CoursePlayerActivity.Params(
                    attemptId = navigation.attemptId.raw,
                    attemptContext = AttemptContext.Free(navigation.courseId),
                    startCourseElementId = navigation.courseElementId?.raw,
                    presentationType = Course.PresentationType.Slideshow,
                    playOffline = false,
                    externalContentUrl = null,
                    externalContentPlatform = null,
                )
        )
        context.startActivity(intent)
    }
}
