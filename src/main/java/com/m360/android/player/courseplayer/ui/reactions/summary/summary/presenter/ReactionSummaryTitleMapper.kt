/*
 * Turns a course element type into its localized reaction summary title, read through
 * ResourcesRepository; questions and polls share one title.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.presenter

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.player.R

import javax.inject.Inject

class ReactionSummaryTitleMapper @Inject constructor(
    private val resources: ResourcesRepository
) {
    /**
     * The when has no else branch, so a new CourseElementType stops compilation here until it is
     * given a title.
     */
    fun map(type: CourseElementType): String = when (type) {
        CourseElementType.SHEETS -> resources.getString(R.string.reaction_summary_title_sheet)
        CourseElementType.MEDIAS -> resources.getString(R.string.reaction_summary_title_media)
        CourseElementType.QUESTIONS,
        CourseElementType.POLLS -> resources.getString(R.string.reaction_summary_title_question)
    }
}
