/*
 * Models one forum comment as a ForumItem: its author, optional date, body, like state,
 * attachment, company, group and nested replies. Most fields have defaults, so only the id, author
 * and body must be given.
 */
package com.m360.android.forum.ui.forum.model

import com.m360.android.forum.core.entity.PostContent

import org.joda.time.DateTime

data class Comment(
    override val id: String,
    val author: Author,
    val postDate: DateTime? = null,
    val body: PostContent,
    val liked: Boolean = false,
    val likeCount: Int = 0,
    val likingUserIds: List<String> = emptyList(),
    val attachmentId: String? = null,
    val company: String? = null,
    val groupId: String? = null,
    val replies: List<Reply> = ArrayList()
): ForumItem {

    data class Author(
        val id: String,
        val name: String?
    )


}
