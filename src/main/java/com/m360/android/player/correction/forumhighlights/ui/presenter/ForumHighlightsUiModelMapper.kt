/*
 * Turns a list of forum comments into a highlights content model for display. Each comment becomes
 * a message with the author's name, portrait, HTML body, like state, like count, reply count and
 * whether the signed-in user replied to it. A "see more" section collects the authors' portraits,
 * and the signed-in user's portrait is attached as well. The signed-in user is read from the
 * account repository once per call.
 */
package com.m360.android.player.correction.forumhighlights.ui.presenter

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.design.forumhighlights.ForumHighlightUiModel
import com.m360.mobile.design.forumhighlights.ForumHighlightsSeeMoreUiModel
import com.m360.android.design.forumhighlights.ForumHighlightsUiModel
import com.m360.android.forum.ui.forum.model.Comment
import com.m360.mobile.util.ui.Image

import javax.inject.Inject

class ForumHighlightsUiModelMapper @Inject constructor(
    private val userImageFactory: UserImageFactory,
    private val accountRepository: AccountRepository,
) {
    /**
     * An empty list gives empty messages and see-more users, but the connected user's portrait is
     * still requested.
     */
    fun map(highlights: List<Comment>): ForumHighlightsUiModel.Content {
        val connectedUser = accountRepository.getAccountUser().getOrNull()
        // When no account user is available, this fallback id is used for both the reply check and
        // the portrait lookup below.
        val connectedUserId = connectedUser?.id ?: ""
        return ForumHighlightsUiModel.Content(
            messages = highlights.map { highlight ->
                ForumHighlightUiModel(
                    highlight.author.name ?: "",
                    userImageFactory.getPortrait(highlight.author.id) as Image,
                    highlight.body.contentHtml,
                    highlight.liked,
                    highlight.likeCount,
                    // Whether the connected user has replied to this comment
                    highlight.replies.any { reply -> reply.author.id == connectedUserId },
                    highlight.replies.size,
                )
            },
            forumHighlightsSeeMoreUiModel = ForumHighlightsSeeMoreUiModel(
                users = highlights.map {
                    // This list has one portrait per highlight, in order, so an author with two
                    // highlights appears twice.
                    userImageFactory.getPortrait(userId = it.author.id)
                },
            ),
            connectedUserProfilePic = userImageFactory.getPortrait(userId = connectedUserId),
        )
    }
}
