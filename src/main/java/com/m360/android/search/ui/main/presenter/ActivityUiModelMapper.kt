/*
 * Converts one activity search hit into a clickable course element model, with the icon chosen
 * from the element's type.
 */
package com.m360.android.search.ui.main.presenter

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.design.course.CourseElementUiModel
import com.m360.android.search.R
import com.m360.android.search.core.entity.SearchResultsActivity
import javax.inject.Inject

class ActivityUiModelMapper @Inject constructor() {

    fun map(activity: SearchResultsActivity): CourseElementUiModel = CourseElementUiModel(
        id = activity.id,
        icon = activity.collection.mapIcon(),
        title = activity.name!!.trim(),
        type = activity.collection.toString(),
        courseId = activity.courseId,
        isClickable = true
    )

    /**
     * The when has no else branch, so each type constant must map here before this compiles;
     * questions and polls share one icon.
     */
    private fun CourseElementType.mapIcon(): Int = when (this) {
        CourseElementType.SHEETS -> R.drawable.ic_course_sheet
        CourseElementType.MEDIAS -> R.drawable.ic_course_media
        CourseElementType.QUESTIONS, CourseElementType.POLLS -> R.drawable.ic_course_question
    }
}
