/*
 * Holds the immutable display state for a course entry in the feed. It pairs the course id with
 * the author, headband, interacting users, image, title, reactions, comment count, like toggle and
 * date. Counts arrive as preformatted strings, and the nullable parts may be absent for a given
 * item.
 */
package com.m360.mobile.feed.ui.model

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.feed.ui.model.component.AuthorUiModel
import com.m360.mobile.feed.ui.model.component.HeadbandUiModel
import com.m360.mobile.feed.ui.model.component.LikeToggleData
import com.m360.mobile.feed.ui.model.component.UsersUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.Image

/**
 * The reactions map may hold a null image for a type, and id satisfies the list-item contract of
 * FeedItemUiModel.
 */
data class CourseFeedItemUiModel(
    override val id: String,
    val courseId: Id<ICourse>,
    val author: AuthorUiModel?,
    val headband: HeadbandUiModel?,
    val interactingUsers: UsersUiModel?,
    val image: Image,
    val title: String?,
    val reactionsCount: String?,
    val reactions: Map<Reactions.Type, CustomReactionImage?>,
    val commentsCount: String?,
    val likeToggleData: LikeToggleData?,
    val date: Timestamp,
) : FeedItemUiModel()
