/*
 * Feed entry for a published course, holding the course, its optional likes and interactions, and
 * the reaction types and images to show.
 */
package com.m360.mobile.feed.core.entity.fat

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.feed.core.entity.CourseInteractions
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Timestamp

/**
 * customReactions values may be null, so a present key does not guarantee an image.
 */
data class CourseFatFeedItem(
    override val id: String,
    override val date: Timestamp,
    val likes: FatLikes?,
    val publicationDate: Timestamp,
    override val author: User,
    val course: Course,
    val interactions: CourseInteractions?,
    val reactionsTypes: List<Reactions.Type>?,
    val customReactions: Map<Reactions.Type, CustomReactionImage?>,
) : FatFeedItem()
