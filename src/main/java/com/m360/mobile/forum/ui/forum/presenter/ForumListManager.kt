/*
 * Keeps the forum's flattened display list, in which each post is followed by the reply items
 * shown under it; replies are either open or folded into placeholder items that hide earlier or
 * later replies. setPosts seeds the state and the stored context. The open methods swap a
 * placeholder for a window of open replies with new placeholders around it, all built by
 * getOpenedItems. The add and update methods edit posts and replies in place, and every mutating
 * call ends in notifyChanges, which pushes the whole flattened list and the context to
 * onForumItemsChange. Lookups by id use first, so they throw when the post or displayed reply is
 * absent.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.forum.ui.forum.model.CourseElementContextUiModel
import com.m360.mobile.forum.ui.forum.model.ForumItemUiModel
import com.m360.mobile.forum.ui.forum.model.PostContentUiModel
import com.m360.mobile.id.Id
import kotlin.math.max
import kotlin.math.min

class ForumListManager {

    /**
     * Receives the full flattened list on every change; nothing is emitted while it is null.
     */
    var onForumItemsChange: ((List<ForumItemUiModel>, CourseElementContextUiModel?) -> Unit)? = null
    private var targetContext: CourseElementContextUiModel? = null
    /**
     * Per-post state in display order; replyItems holds what is shown under the post, not the
     * post's full reply list.
     */
    private var postAndRepliesList: MutableList<PostAndReplies> = mutableListOf()

    fun setPosts(posts: List<ForumItemUiModel.Post>, context: CourseElementContextUiModel? = null) {
        // Archived posts are dropped, the most-liked come first, and ties put the older post date
        // first. A post with replies starts with a single OpenReplies item, and a post without
        // replies shows nothing under it.
        postAndRepliesList = posts
            .filter { it.archiveDate == null }
            .sortedWith(compareByDescending<ForumItemUiModel.Post> { it.likeCount }.thenBy { it.postDate })
            .map { post ->
                PostAndReplies(
                    post = post,
                    replyItems = if (post.replies.isNotEmpty()) listOf(ForumItemUiModel.OpenReplies(post)) else emptyList()
                )
            }.toMutableList()
        targetContext = context
        notifyChanges()
    }

    fun openMostUpVotedPosts() {
        // Takes the first three entries in current order, which after setPosts are the three
        // most-liked; any items already shown for them are replaced.
        postAndRepliesList
            .take(NUMBER_OF_MOST_UPVOTED_POST_TO_OPEN)
            .forEach { it.replyItems = getOpenedUpVotedReplies(it.post) }
        notifyChanges()
    }

    private fun getOpenedUpVotedReplies(post: ForumItemUiModel.Post): List<ForumItemUiModel> {
        val replies = post.replies
        // Ties go to the first most-liked reply, and no replies yields no items. Example: six
        // replies with the top one at index 2 give a previous placeholder with replies 0 and 1,
        // reply 2 open, and a next placeholder with replies 3 to 5.
        val mostUpVotedReply = replies.maxByOrNull { it.likeCount } ?: return emptyList()
        val index = replies.indexOf(mostUpVotedReply)
        return getOpenedItems(post.id, replies, index, 1)
    }

    fun openPrevious(collapsedReplies: ForumItemUiModel.CollapsedPreviousReplies) {
        // Opens the last four hidden replies, those closest to the open ones. Example: ten hidden
        // give start 6, a new previous placeholder for 0 to 5, and replies 6 to 9 open; with three
        // hidden, start 0 opens all of them and no placeholder remains.
        replaceCollapsedReplies(
            postId = collapsedReplies.postId,
            collapsedReplies = collapsedReplies,
            hiddenReplies = collapsedReplies.hiddenReplies,
            startIndex = max(0, collapsedReplies.hiddenReplies.size - NUMBER_OF_OPEN_REPLIES)
        )
    }

    fun openNext(collapsedReplies: ForumItemUiModel.CollapsedNextReplies) {
        // Opens the first four hidden replies, and any rest go into a new next placeholder.
        replaceCollapsedReplies(
            postId = collapsedReplies.postId,
            collapsedReplies = collapsedReplies,
            hiddenReplies = collapsedReplies.hiddenReplies,
            startIndex = 0
        )
    }

    private fun replaceCollapsedReplies(
        postId: Id<Post>,
        collapsedReplies: ForumItemUiModel,
        hiddenReplies: List<ForumItemUiModel.Reply>,
        startIndex: Int
    ) {
        val postAndReplies = postAndRepliesList.getByPostId(postId)
        postAndReplies.replyItems = postAndReplies.replyItems.flatMap { originalReplyItem ->
            if (originalReplyItem == collapsedReplies) {
                getOpenedItems(
                    postId = postId,
                    replies = hiddenReplies,
                    indexStart = startIndex,
                    openAdditionalItemCount = NUMBER_OF_OPEN_REPLIES
                )
            } else {
                listOf(originalReplyItem)
            }
        }.toMutableList()
        notifyChanges()
    }

    fun openRepliesOfPost(postId: Id<Post>) {
        val postAndReplies = postAndRepliesList.getByPostId(postId)
        // All current reply items, placeholders or open replies, are replaced by a single
        // expansion of all replies. With no items, nothing is opened.
        postAndReplies.replyItems = postAndReplies.replyItems.take(1).flatMap { replyItem ->
            val replies = postAndReplies.post.replies
            // Shows the last four replies, with older ones in a previous placeholder. Example:
            // seven replies give start 3 and count 4, so replies 0 to 2 are hidden and 3 to 6 are
            // open.
            getOpenedItems(
                postId = postId,
                replies = replies,
                indexStart = max(0, replies.size - NUMBER_OF_OPEN_REPLIES),
                openAdditionalItemCount = min(replies.size, NUMBER_OF_OPEN_REPLIES)
            )
        }.toMutableList()
        notifyChanges()
    }

    fun addPost(post: ForumItemUiModel.Post) {
        // Appended at the end, with neither the sorting nor the archive filter that setPosts
        // applies.
        postAndRepliesList.add(
            PostAndReplies(
                post = post,
                replyItems = if (post.replies.isNotEmpty()) listOf(ForumItemUiModel.OpenReplies(post)) else emptyList()
            )
        )
        notifyChanges()
    }

    fun addReply(postId: Id<Post>, reply: ForumItemUiModel.Reply) {
        val postReplies = postAndRepliesList.getByPostId(postId)
        // The post's full reply list, which getPostReplyCount counts, and the displayed items both
        // gain the reply, which is shown after whatever items were already there.
        postReplies.post.replies.add(reply)
        postReplies.replyItems += reply
        notifyChanges()
    }


    // Open items surrounded by collapsed placeholders for the replies hidden before and after them
    private fun getOpenedItems(
        postId: Id<Post>,
        replies: List<ForumItemUiModel.Reply>,
        indexStart: Int,
        openAdditionalItemCount: Int
    ): List<ForumItemUiModel> {
        // Example: eight replies with start 2 and count 4 give previous with 0 and 1, open 2 to 5,
        // and next with 6 and 7; empty placeholders are dropped.
        val previous = ForumItemUiModel.CollapsedPreviousReplies(postId, replies.take(indexStart))
            .takeIf { it.hiddenReplies.isNotEmpty() }
        val next = ForumItemUiModel.CollapsedNextReplies(
            postId,
            replies.drop(indexStart + openAdditionalItemCount)
        ).takeIf { it.hiddenReplies.isNotEmpty() }
        val openItems = replies.drop(indexStart).take(openAdditionalItemCount)
        return listOfNotNull(previous) + openItems + listOfNotNull(next)
    }

    fun updatePostLiked(postId: Id<Post>, liked: Boolean) {
        postAndRepliesList.getByPostId(postId).run {
            // Example: likeCount 5 becomes 4 with liked false and 6 with liked true.
            post = post.copy(liked = liked, likeCount = post.likeCount + liked.likeCountDiff)
        }
        notifyChanges()
    }

    fun updatePostContent(postId: Id<Post>, content: PostContentUiModel) {
        postAndRepliesList.getByPostId(postId).run {
            post = post.copy(body = content)
        }
        notifyChanges()
    }

    fun updateReplyContent(replyId: Id<Reply>, content: PostContentUiModel) {
        // Only replies open among the displayed items are found; a reply hidden in a placeholder,
        // or an unknown id, makes first throw NoSuchElementException.
        val targetPost = postAndRepliesList
            .first { forumItem ->
                forumItem.replyItems.map { it.id }.contains(replyId)
            }
        // Every displayed item with the id is cast to Reply and given the new body.
        targetPost.replyItems = targetPost.replyItems.map { forumItem ->
            if (forumItem.id == replyId)
                (forumItem as ForumItemUiModel.Reply).copy(body = content) else forumItem
        }
        notifyChanges()
    }

    fun updateReplyLiked(replyId: Id<Reply>, liked: Boolean) {
        // Uses the same lookup as updateReplyContent, so it throws when the reply is not among the
        // displayed items.
        val targetPost = postAndRepliesList
            .first { forumItem ->
                forumItem.replyItems.map { it.id }.contains(replyId)
            }
        // Only the first displayed item with that id is changed.
        val index = targetPost.replyItems.indexOfFirst { it.id == replyId }
        targetPost.replyItems = targetPost.replyItems.mapIndexed { i, forumItem ->
            if (i == index) {
                val reply = forumItem as ForumItemUiModel.Reply
                reply.copy(liked = liked, likeCount = reply.likeCount + liked.likeCountDiff)
            } else forumItem
        }
        notifyChanges()
    }

    private fun notifyChanges() {
        // Each post is followed directly by its reply items, in list order.
        onForumItemsChange?.invoke(
            postAndRepliesList.flatMap { listOf(it.post) + it.replyItems },
            targetContext
        )
    }

    /**
     * Counts all replies of the post, hidden or shown, rather than the displayed items.
     */
    fun getPostReplyCount(postId: Id<Post>) =
        postAndRepliesList.getByPostId(postId).post.replies.size


    /**
     * Throws NoSuchElementException when no post has this id.
     */
    private fun List<PostAndReplies>.getByPostId(postId: Id<Post>) =
        first { it.post.id == postId }

    private val Boolean.likeCountDiff: Int get() = if (this) 1 else -1

    /**
     * post is reassigned with copies on updates, and replyItems on every open or add.
     */
    private data class PostAndReplies(
        var post: ForumItemUiModel.Post,
        var replyItems: List<ForumItemUiModel>,
    )

    companion object {
        /**
         * How many replies one expansion opens.
         */
        private const val NUMBER_OF_OPEN_REPLIES = 4
        /**
         * How many leading posts openMostUpVotedPosts opens.
         */
        private const val NUMBER_OF_MOST_UPVOTED_POST_TO_OPEN = 3
    }

}
