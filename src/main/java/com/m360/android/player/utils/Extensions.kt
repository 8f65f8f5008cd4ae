/*
 * Derives offline mode, course id and forum highlight parameters from an activity's launch extras.
 * A course player activity reads everything from its Params extra under "key_params", an element
 * viewer activity reads a plain "courseId" extra, and any other activity gets fixed defaults. Each
 * property reads the extras again on every access.
 */
package com.m360.android.player.utils

import android.app.Activity
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import com.m360.android.util.extensions.getExtra
import com.m360.android.player.elementviewer.ui.view.ElementViewerActivity
import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import com.m360.mobile.attempt.core.entity.AttemptContext

/**
 * Only a course player launched with playOffline set reports offline.
 */
internal val Activity.isOffline: Boolean
    get() = when (this) {
        is CoursePlayerActivity -> {
            val params: CoursePlayerActivity.Params = getExtra("key_params")
            params.playOffline
        }
        is ElementViewerActivity -> {
            false
        }
        else -> false
    }

/**
 * Any other activity gets an empty course id.
 */
internal val Activity.courseId: String
    get() = when (this) {
        is CoursePlayerActivity -> {
            val params: CoursePlayerActivity.Params = getExtra("key_params")
            params.attemptContext.courseId.raw
        }
        is ElementViewerActivity -> {
            getExtra("courseId")
        }
        else -> ""
    }

internal val Activity.highlightsParams: ForumHighlightsNavigator.Params
    get() = when(this) {
        is CoursePlayerActivity -> {
            val params: CoursePlayerActivity.Params = getExtra("key_params")
            // pathSessionId is set only when the attempt context is a Path; any other context
            // gives null.
            ForumHighlightsNavigator.Params(
                courseId = params.attemptContext.courseId.raw,
                pathSessionId = (params.attemptContext as? AttemptContext.Path)?.pathSessionId
            )
        }
        is ElementViewerActivity -> {
            val courseId = getExtra<String>("courseId")
            // No path session id comes from the element viewer's extras, so it is always null
            // here.
            ForumHighlightsNavigator.Params(courseId, null)
        }
        else -> {
            ForumHighlightsNavigator.Params("", null)
        }
    }
