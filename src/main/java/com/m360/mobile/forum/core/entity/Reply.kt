/*
 * Holds one forum reply as an immutable value, linked by typed ids to its post, its author and an
 * optional media attachment.
 */
package com.m360.mobile.forum.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp

/**
 * Defaults leave the reply undated, unliked, with zero likes, no liking users and no attachment.
 */
data class Reply(
    val id: Id<Reply>,
    val postId: Id<Post>,
    val authorId: Id<IUser>,
    val postDate: Timestamp? = null,
    val body: PostContent,
    val liked: Boolean = false,
    val likeCount: Int = 0,
    val likingUserIds: List<Id<IUser>> = emptyList(),
    val attachmentId: Id<IMedia>? = null,
)
