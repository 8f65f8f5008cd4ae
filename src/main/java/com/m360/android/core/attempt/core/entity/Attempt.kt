/*
 * Models one user's attempt at a course, possibly inside a program, with its progress, responses
 * and an optional SCORM attempt; the closed and SCORM states come from which optional fields are
 * set.
 */
package com.m360.android.core.attempt.core.entity

import com.m360.android.core.course.core.entity.ElementSummary
import com.m360.android.scorm.core.entity.ScormAttempt
import org.joda.time.DateTime

/**
 * Only constructor properties take part in equals, copy and toString, so hash, declared in the
 * body, is left out of them.
 */
data class Attempt(
        var id: String,
        var createdAt: DateTime? = null,
        var author: String,
        var course: String,
        var program: String? = null,
        var elements: List<ElementSummary>? = null,
        var progress: Int = 0,
        var lastPlayedElement: String? = null,
        val responses: MutableList<QuestionResponse> = mutableListOf(),
        var isStarted: Boolean = false,
        var scormAttempt: ScormAttempt? = null,
        var result: ApiModuleResult? = null,
        var finished: Boolean = false) {

    /** The hash that the attempt's heartbeats send; no API entity gives it. */
    var hash: String? = null

    val isClosed: Boolean
        get() = result != null

    val isScorm: Boolean
        get() = scormAttempt != null
}
