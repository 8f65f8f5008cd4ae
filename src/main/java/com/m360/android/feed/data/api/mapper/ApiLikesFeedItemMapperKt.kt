/*
 * Converts a like collection constant to the CourseElementType that has the same name.
 */
@file:JvmName("ApiLikesFeedItemMapperKt")

package com.m360.android.feed.data.api.mapper

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.feed.data.api.entity.ApiLikesFeedItemSelf.ApiLikeCollectionType

fun ApiLikeCollectionType.toCourseElementType(): CourseElementType {
    // valueOf throws IllegalArgumentException if no CourseElementType constant has exactly this
    // name.
    return CourseElementType.valueOf(name)
}
