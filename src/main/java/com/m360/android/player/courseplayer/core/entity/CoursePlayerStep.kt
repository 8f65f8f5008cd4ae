/*
 * Pairs a course element with whether it is accessible, whether it is completed, and one of seven
 * question states, held as an immutable value.
 */
package com.m360.android.player.courseplayer.core.entity

import com.m360.android.player.courseelements.core.entity.CourseElementEntity

data class CoursePlayerStep(
    val courseElement: CourseElementEntity,
    val isAccessible: Boolean,
    val isCompleted: Boolean,
    val questionState: QuestionState
) {

    enum class QuestionState {
        UNANSWERABLE,
        UNANSWERED,
        WAITING_CORRECTION,
        CORRECT,
        WRONG,
        NOT_CORRECTABLE,
        CORRECTION_HIDDEN
    }
}
