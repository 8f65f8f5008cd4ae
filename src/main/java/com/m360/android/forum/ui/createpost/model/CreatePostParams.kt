/*
 * Input that tells the create-post screen which collection and target to post to.
 */
package com.m360.android.forum.ui.createpost.model

import com.m360.android.forum.data.api.entity.ApiPostCollectionType

data class CreatePostParams(
    val collectionType: ApiPostCollectionType,
    val targetId: String?,
    val courseId: String? = null,
    val programId: String? = null
)
