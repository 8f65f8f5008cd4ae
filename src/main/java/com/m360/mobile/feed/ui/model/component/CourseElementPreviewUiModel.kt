/*
 * Carries display data for previewing one course element: the element's id and type, its course
 * id, an Int icon, and optional title and author name.
 */
package com.m360.mobile.feed.ui.model.component

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.CustomReactionImage

/**
 * reactionsCount is optional text, not a number; reactions maps each reaction type present to a
 * custom image that may be null.
 */
data class CourseElementPreviewUiModel(
    val courseElementId: Id<ICourseElement>,
    val courseElementType: CourseElementType,
    val courseId: Id<ICourse>,
    val elementTypeIcon: Int,
    val title: String?,
    val authorName: String?,
    val reactionsCount: String?,
    val reactions: Map<Reactions.Type, CustomReactionImage?>,
)
