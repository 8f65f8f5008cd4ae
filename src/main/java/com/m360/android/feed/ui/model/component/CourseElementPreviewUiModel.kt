/*
 * Preview data for one course element, where title, authorName, reactionsCount and programId may
 * be null.
 */
package com.m360.android.feed.ui.model.component

import androidx.annotation.DrawableRes
import com.m360.android.core.courseelement.core.entity.CourseElementType

data class CourseElementPreviewUiModel(
    val courseElementId: String,
    val courseElementType: CourseElementType,
    val courseId: String,
    val programId: String?,
    @DrawableRes val elementTypeIcon: Int,
    val title: String?,
    val authorName: String?,
    val reactionsCount: String?
)
