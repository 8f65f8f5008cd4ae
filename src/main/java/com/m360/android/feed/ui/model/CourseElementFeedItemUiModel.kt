/*
 * Holds the display data for a feed entry about a course element: an optional headband and a
 * required preview.
 */
package com.m360.android.feed.ui.model

import com.m360.android.feed.ui.model.component.CourseElementPreviewUiModel
import com.m360.android.feed.ui.model.component.HeadbandUiModel

data class CourseElementFeedItemUiModel(
    override val id: String,
    val headband: HeadbandUiModel?,
    val courseElementPreview: CourseElementPreviewUiModel
) : FeedItemUiModel
