/*
 * Immutable value describing one feed entry about a course element.
 */
package com.m360.android.feed.core.entity.fat

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.user.core.entity.User

/**
 * Author, program, name and reaction recap are nullable and may be absent, while id overrides the
 * parent's.
 */
data class CourseElementFatFeedItem(
    override val id: String,
    val courseElementType: CourseElementType,
    val courseElementId: String,
    val author: User?,
    val courseId: String,
    val programId: String?,
    val courseElementName: String?,
    val reactionsRecap : FatReactionsRecap?
) : FatFeedItem()
