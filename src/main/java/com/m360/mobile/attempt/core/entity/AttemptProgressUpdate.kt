/*
 * Pairs an integer progress value with the id of the last played course element.
 */
package com.m360.mobile.attempt.core.entity

import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id

data class AttemptProgressUpdate(
    val lastPlayedCourseElementId: Id<ICourseElement>,
    val progress: Int
)
