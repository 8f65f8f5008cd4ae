/*
 * Immutable holder for the course element a forum item refers to: the element and its course, its
 * author with portrait, its comment and reaction counts, and its reaction data. Separate hide
 * flags travel with those counts.
 */
package com.m360.mobile.forum.ui.forum.model

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.entity.CustomReactions
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.ui.image.UserPortrait

/**
 * The hide flags sit next to the counts and reactions, so a consumer checks them before showing
 * those values.
 */
data class CourseElementContextUiModel(
    val id: Id<ICourseElement>,
    val courseElementType: CourseElementType,
    val courseElementTitle: String,
    val courseId: Id<ICourse>,
    val elementTypeIcon: Int,
    val authorId: Id<IUser>,
    val authorName: String,
    val authorAvatar: UserPortrait,
    val reactionCount: Int,
    val commentCount: Int,
    val shouldHideCommentCount: Boolean,
    val reactions: Reactions,
    val customReactions: CustomReactions,
    val customReactionsImageMap: Map<Reactions.Type, CustomReactionImage?>,
    val shouldHideReactions: Boolean,
)
