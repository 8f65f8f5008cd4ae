/*
 * Holds the course and attempt ids for a replay, plus an optional course element id.
 */
package com.m360.mobile.challenge.navigation

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id

data class ReplayPlayerNavigation(
    val courseId: Id<ICourse>,
    val attemptId: Id<IAttempt>,
    val courseElementId: Id<ICourseElement>?,
)
