/*
 * Immutable course record where only the id is required; mobileFriendly defaults to false and
 * externalContent to null.
 */
package com.m360.android.core.course.core.entity

import com.m360.android.core.training.core.entity.Duration

data class SummarizedCourse(
    val id: String,
    val name: String?,
    val description: String?,
    val authorId: String?,
    val mobileFriendly: Boolean = false,
    val courseProgress: CourseProgress?,
    val duration: Duration?,
    val externalContent: ExternalContent? = null
)
