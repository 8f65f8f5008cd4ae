/*
 * Maps each of the four course element types to the matching forum post collection, one for one.
 */
package com.m360.android.navigation.player.ui

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.mobile.forum.core.entity.PostCollectionType

/** The forum collection of a course element's discussion, as the forum screen takes it. */
internal fun CourseElementType.toForumCollectionType(): PostCollectionType = when (this) {
    // The when has no else branch, so a new CourseElementType fails to compile until it is mapped
    // here.
    CourseElementType.SHEETS -> PostCollectionType.Sheets
    CourseElementType.MEDIAS -> PostCollectionType.Medias
    CourseElementType.QUESTIONS -> PostCollectionType.Questions
    CourseElementType.POLLS -> PostCollectionType.Polls
}
