/*
 * RecyclerView's DiffUtil uses this to match old and new course rows when a new course list is
 * submitted.
 */
package com.m360.android.challenge.ui.creation

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.challenge.ui.creation.course.model.ChallengeCreationCourseUiModel

/**
 * A course keeps its row while its training id stays the same; the row is rebound when its model
 * or selection changes.
 */
internal class CoursesCallback : DiffUtil.ItemCallback<ChallengeCreationCourseUiModel.Content.Course>() {

    /**
     * Two courses count as one row when their uiModel training ids are equal.
     */
    override fun areItemsTheSame(
        oldItem: ChallengeCreationCourseUiModel.Content.Course,
        newItem: ChallengeCreationCourseUiModel.Content.Course,
    ) = oldItem.uiModel.trainingId == newItem.uiModel.trainingId

    /**
     * Uses the Course model's own equals, so a row is rebound exactly when that equality reports a
     * difference.
     */
    override fun areContentsTheSame(
        oldItem: ChallengeCreationCourseUiModel.Content.Course,
        newItem: ChallengeCreationCourseUiModel.Content.Course,
    ) = oldItem == newItem
}
