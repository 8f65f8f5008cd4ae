/*
 * Immutable model of a forum post. A Post carries its author, optional post and archive dates,
 * body, like state, optional attachment and group, and replies, and its nested Target identifies
 * the item the post belongs to.
 */
package com.m360.mobile.forum.core.entity

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp

/**
 * The like fields are stored independently, and nothing here keeps likeCount equal to
 * likingUserIds.size.
 */
data class Post(
    val id: Id<Post>,
    val authorId: Id<IUser>,
    val postDate: Timestamp? = null,
    val archiveDate: Timestamp? = null,
    val body: PostContent,
    val liked: Boolean = false,
    val likeCount: Int = 0,
    val likingUserIds: List<Id<IUser>> = emptyList(),
    val attachmentId: Id<IMedia>? = null,
    val groupId: Id<IGroup>? = null,
    val replies: List<Reply> = emptyList(),
    val target: Target
) {
    /**
     * The id is typed Id<*> because collectionType tells what kind of object it refers to.
     */
    data class Target(
        val id: Id<*>,
        val collectionType: PostCollectionType,
        val authorId: Id<IUser>?,
        val name: String?,
        val courseId: Id<ICourse>?
    )
}
