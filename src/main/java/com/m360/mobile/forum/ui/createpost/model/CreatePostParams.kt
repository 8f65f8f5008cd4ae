/*
 * Holds the inputs for creating a post: the collection type is required, and the target, course,
 * session, preview and template fields may be left unset.
 */
package com.m360.mobile.forum.ui.createpost.model

import com.m360.mobile.forum.core.entity.PostCollectionType

data class CreatePostParams(
    val collectionType: PostCollectionType,
    val targetId: String?,
    val courseId: String? = null,
    val pathSessionId: String? = null,
    val shouldIncludeTrainingPreviews: Boolean = false,
    val templatesQuestionId: String? = null
)
