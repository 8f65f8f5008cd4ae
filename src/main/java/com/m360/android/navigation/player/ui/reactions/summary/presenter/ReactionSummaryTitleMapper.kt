/*
 * Chooses the summary screen title string for a course element type. QUESTIONS and POLLS share one
 * title.
 */
package com.m360.android.navigation.player.ui.reactions.summary.presenter

import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.resources.core.boundary.ResourcesRepository

import javax.inject.Inject

class ReactionSummaryTitleMapper @Inject constructor(
    private val resources: ResourcesRepository,
) {

    /**
     * The when is exhaustive over CourseElementType, so adding a type fails compilation until it
     * gets a title.
     */
    fun map(type: CourseElementType): String = when (type) {
        CourseElementType.SHEETS -> resources.getString(R.string.reaction_summary_title_sheet)
        CourseElementType.MEDIAS -> resources.getString(R.string.reaction_summary_title_media)
        CourseElementType.QUESTIONS, CourseElementType.POLLS -> resources.getString(R.string.reaction_summary_title_question)
    }
}
