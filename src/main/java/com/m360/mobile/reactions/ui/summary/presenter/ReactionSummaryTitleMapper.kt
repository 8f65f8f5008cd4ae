/*
 * Picks a string key from the element type and returns the localized title through `Strings`.
 * Questions and polls share one title.
 */
package com.m360.mobile.reactions.ui.summary.presenter

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.util.ui.Strings

class ReactionSummaryTitleMapper {
    fun map(type: CourseElementType): String {
        val titleId = when (type) {
            CourseElementType.SHEET -> "reaction_summary_title_sheet"
            CourseElementType.MEDIA -> "reaction_summary_title_media"
            CourseElementType.QUESTION, CourseElementType.POLL -> "reaction_summary_title_question"
            // Passing external content throws. The presenter calls this while mapping a successful
            // result, so the exception surfaces inside its load coroutine.
            CourseElementType.EXTERNAL_CONTENT -> throw IllegalArgumentException("No reactions on external content")
        }
        return Strings.get(titleId)
    }
}
