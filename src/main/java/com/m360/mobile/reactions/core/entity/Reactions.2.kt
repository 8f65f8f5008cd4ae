package com.m360.mobile.reactions.core.entity

import com.m360.mobile.course.core.entity.CourseElementType

/**
 * The when has no else branch, so adding a CourseElementType value makes this stop compiling until
 * it is mapped here.
 */
fun CourseElementType.toReactionsTargetCollection(): Reactions.TargetCollection {
    return when(this) {
        CourseElementType.SHEET -> Reactions.TargetCollection.SHEET
        CourseElementType.MEDIA -> Reactions.TargetCollection.MEDIA
        CourseElementType.QUESTION -> Reactions.TargetCollection.QUESTION
        CourseElementType.POLL -> Reactions.TargetCollection.POLL
        CourseElementType.EXTERNAL_CONTENT -> Reactions.TargetCollection.EXTERNAL_CONTENT
    }
}
