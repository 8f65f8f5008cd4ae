/*
 * Turns a successful forum-highlights response into the content UI model: one card per post,
 * author portraits for the "see more" entry, and the connected user's portrait. Each post's author
 * details come from the response's authors map, keyed by the post's author id.
 */
package com.m360.mobile.player.forumhighlights.ui

import com.m360.mobile.design.forumhighlights.ForumHighlightUiModel
import com.m360.mobile.design.forumhighlights.ForumHighlightsSeeMoreUiModel
import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel
import com.m360.mobile.player.courseplayer.core.interactor.GetForumHighlightsInteractor
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.DurationTextMode
import com.m360.mobile.util.TimeToTextMapper

class ForumHighlightsUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val timeToTextMapper: TimeToTextMapper,
) {

    fun map(
        response: GetForumHighlightsInteractor.Response.Success,
    ): ForumHighlightsUiModel.Content {
        val highlights = response.posts.map { post ->
            val author = response.authors.getValue(post.authorId)
            // The translated HTML is used when present, a blank job becomes null, and replied is
            // true when any reply comes from the account user.
            ForumHighlightUiModel(
                authorName = author.name.orEmpty(),
                authorImage = userImageFactory.getPortrait(post.authorId),
                authorJob = author.job.takeUnless { it.isNullOrEmpty() },
                elapsedTime = post.postDate?.let { timeToTextMapper.getDurationText(it, DurationTextMode.Short) },
                modificationDate = post.postDate,
                message = post.body.translatedContentHtml ?: post.body.contentHtml,
                liked = post.liked,
                likeCount = post.likeCount,
                replied = post.replies.any { reply -> reply.authorId == response.accountUser.id },
                replyCount = post.replies.size,
            )
        }
        // toSet removes duplicate authors and keeps first-seen order, so posts by A, B, A give
        // portraits for A then B.
        val seeMore = ForumHighlightsSeeMoreUiModel(
            users = response.posts
                .map { post -> post.authorId }
                .toSet()
                .map { authorId -> userImageFactory.getPortrait(authorId) }
        )
        val accountUserPortrait = userImageFactory.getPortrait(response.accountUser.id)
        return ForumHighlightsUiModel.Content(
            messages = highlights,
            forumHighlightsSeeMoreUiModel = seeMore,
            connectedUserProfilePic = accountUserPortrait,
        )
    }

}
