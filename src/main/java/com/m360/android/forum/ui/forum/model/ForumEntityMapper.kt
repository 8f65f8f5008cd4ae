/*
 * Turns API posts and their nested replies into UI Comment and Reply models. Every distinct author
 * id across posts and replies is fetched from the user repository in one call. Each post and reply
 * is then mapped against that id-to-user map. A failed fetch is thrown by getOrThrow, and an
 * author missing from the map makes getValue throw. Post dates are read from the leading hex
 * digits of each id.
 */
package com.m360.android.forum.ui.forum.model

import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.core.entity.PostContent
import com.m360.android.forum.data.api.entity.ApiMention
import com.m360.android.forum.data.api.entity.ApiPost
import com.m360.android.forum.data.api.entity.ApiReply
import com.m360.android.forum.data.api.mapper.ApiToModelMentionMapper
import com.m360.mobile.util.extensions.combine
import javax.inject.Inject
import org.joda.time.DateTime

class ForumEntityMapper @Inject constructor(private val userRepository: UserRepository) {

    /**
     * Authors are deduplicated before the lookup, so posts by A and B with replies by A and C
     * fetch the set {A, B, C} in a single call.
     */
    fun mapApiPostsToComments(posts: List<ApiPost>): List<Comment> =
        userRepository.getUsers(getAllAuthors(posts).toSet())
            .combine()
            .getOrThrow()
            .let { users ->
                posts.map { mapComment(it, users) }
            }

    private fun getAllAuthors(posts: List<ApiPost>) = posts
        .asSequence()
        .map { getAllAuthors(it) }
        .flatten()
        .distinct()
        .toList()

    /**
     * The post author comes first, then every reply author in order; a null reply list leaves just
     * the post author.
     */
    private fun getAllAuthors(post: ApiPost) =
        mutableListOf(post.author) + post.replies.orEmpty().asSequence().map { it.author }

    private fun mapComment(apiPost: ApiPost, users: Map<String, User>) = Comment(
        id = apiPost.id,
        body = PostContent(apiPost.self, mapMentions(apiPost.mentions)),
        author = users.getValue(apiPost.author).let { Comment.Author(it.id, it.name) },
        liked = apiPost.likes.status,
        likeCount = apiPost.likes.count,
        likingUserIds = apiPost.likes.likingUserIds,
        attachmentId = apiPost.attachment?.id,
        company = apiPost.company,
        groupId = apiPost.group?.id,
        replies = mapReplies(apiPost.id, apiPost.replies, users),
        postDate = extractPostDateFromId(apiPost.id)
    )

    private fun mapMentions(mentions: List<ApiMention>?): List<Mention> =
        ApiToModelMentionMapper().mapList(mentions.orEmpty())

    /**
     * Each reply carries the parent comment id, and a null reply list maps to an empty mutable
     * list.
     */
    private fun mapReplies(commentId: String, apiPosts: List<ApiReply>?, summarizedUsers: Map<String, User>) =
        apiPosts.orEmpty()
            .map { mapReply(commentId, it, summarizedUsers) }
            .toMutableList()

    private fun mapReply(commentId: String, apiReply: ApiReply, users: Map<String, User>) = Reply(
        id = apiReply.id,
        commentId = commentId,
        body = PostContent(apiReply.self, mapMentions(apiReply.mentions)),
        author = users.getValue(apiReply.author).let { Reply.Author(it.id, it.name) },
        liked = apiReply.likes.status,
        likeCount = apiReply.likes.count,
        likingUserIds = apiReply.likes.likingUserIds,
        attachmentId = apiReply.attachment?.id,
        company = apiReply.company,
        postDate = extractPostDateFromId(apiReply.id)
    )

    // The id starts with a hexadecimal timestamp in seconds.
    private fun extractPostDateFromId(id: String?): DateTime? =
        id?.substring(startIndex = 0, endIndex = TIMESTAMP_IN_ID_LENGTH)
            ?.toLong(HEXA_RADIX)
            ?.let { DateTime(it * 1000) }

    companion object {
        private const val HEXA_RADIX = 16
        /**
         * Eight hex digits are read as epoch seconds: for example, the prefix 5f5e1000 gives
         * 1600000000, which is multiplied by 1000 for the millisecond DateTime constructor; an id
         * that is shorter or not hex throws.
         */
        private const val TIMESTAMP_IN_ID_LENGTH = 8
    }
}
