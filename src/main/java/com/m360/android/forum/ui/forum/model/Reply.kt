/*
 * Holds one reply under a forum comment as a list item; commentId links it back to its parent
 * comment, and postDate stays null when it is unknown.
 */
package com.m360.android.forum.ui.forum.model

import com.m360.android.forum.core.entity.PostContent
import org.joda.time.DateTime

data class Reply(
    override val id: String,
    val commentId: String,
    val author: Author,
    val postDate: DateTime? = null,
    val body: PostContent,
    val liked: Boolean = false,
    val likeCount: Int = 0,
    val likingUserIds: List<String> = emptyList(),
    val attachmentId: String? = null,
    val company: String? = null
) : ForumItem {

    data class Author(val id: String, val name: String?)
}
