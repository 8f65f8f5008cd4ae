/*
 * Maps a course element type to the collection type a post on that element uses. JvmName fixes the
 * generated facade class name.
 */
@file:JvmName("PostCollectionTypeKt")

package com.m360.mobile.forum.core.entity

import com.m360.mobile.course.core.entity.CourseElementType

fun CourseElementType.toPostCollectionType(): PostCollectionType {
    return when (this) {
        CourseElementType.MEDIA -> PostCollectionType.Medias
        CourseElementType.SHEET -> PostCollectionType.Sheets
        CourseElementType.QUESTION -> PostCollectionType.Questions
        CourseElementType.POLL -> PostCollectionType.Polls
        // External content has no post collection, so this branch throws IllegalArgumentException.
        CourseElementType.EXTERNAL_CONTENT -> throw IllegalArgumentException("Can't write post to external content")
    }
}
