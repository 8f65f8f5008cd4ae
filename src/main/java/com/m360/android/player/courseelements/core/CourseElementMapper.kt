/*
 * Maps the player's course element kinds onto core CourseElementType values, each singular kind to
 * its plural counterpart.
 */
package com.m360.android.player.courseelements.core

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.player.courseelements.core.entity.CourseElementEntity

@Deprecated("Introduced for backward compatibility")
fun CourseElementEntity.Type.toCourseElementType(): CourseElementType {
    // Exhaustive when: a new Type value won't compile until mapped here.
    return when (this) {
        CourseElementEntity.Type.SHEET -> CourseElementType.SHEETS
        CourseElementEntity.Type.MEDIA -> CourseElementType.MEDIAS
        CourseElementEntity.Type.QUESTION -> CourseElementType.QUESTIONS
        CourseElementEntity.Type.POLL -> CourseElementType.POLLS
    }
}
