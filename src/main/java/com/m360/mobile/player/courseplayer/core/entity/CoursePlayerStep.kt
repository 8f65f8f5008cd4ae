/*
 * Describes one course player step: its id, its title, an optional course element, whether it can
 * be opened, whether it is completed, and the state of its question.
 */
package com.m360.mobile.player.courseplayer.core.entity

import com.m360.mobile.course.core.entity.CourseElement

data class CoursePlayerStep(
    val id: String,
    val title: String,
    val courseElement: CourseElement?,
    val isAccessible: Boolean,
    val isCompleted: Boolean,
    val questionState: QuestionState,
) {
    enum class QuestionState {
        UNANSWERABLE,
        UNANSWERED,
        WAITING_CORRECTION,
        CORRECT,
        WRONG,
        NOT_CORRECTABLE,
        CORRECTION_HIDDEN,
    }
}
