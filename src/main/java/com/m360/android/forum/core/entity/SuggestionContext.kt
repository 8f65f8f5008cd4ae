/*
 * Identifies a target by id and post collection type, plus optional course and program session
 * ids.
 */
package com.m360.android.forum.core.entity

import com.m360.android.forum.data.api.entity.ApiPostCollectionType

data class SuggestionContext(
    val targetId: String,
    val targetCollection: ApiPostCollectionType,
    val courseId: String?,
    val programSessionId: String?,
)
