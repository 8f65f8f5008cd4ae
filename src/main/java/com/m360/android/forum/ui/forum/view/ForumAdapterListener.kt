/*
 * Routes taps from forum list items either to navigation or to the forum presenter. Navigation to
 * user, group or like-list screens goes through the flow controller and is gated by
 * isRedirectionAllowed. Likes, replies and reply-expansion requests go to the presenter whatever
 * that flag holds, so turning redirection off never blocks these forum actions.
 */
package com.m360.android.forum.ui.forum.view

import android.app.Activity
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.forum.R
import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.ui.forum.ForumContract
import com.m360.android.forum.ui.forum.ForumFlowController
import com.m360.android.forum.ui.forum.model.CollapsedNextReplies
import com.m360.android.forum.ui.forum.model.CollapsedPreviousReplies
import com.m360.android.forum.ui.forum.model.Comment
import com.m360.android.forum.ui.forum.model.OpenReplies
import com.m360.android.forum.ui.forum.view.adapter.ForumRecyclerAdapter
import com.m360.android.util.di.FragmentScoped
import javax.inject.Inject

@FragmentScoped
class ForumAdapterListener @Inject constructor(
    private val activity: Activity,
    private val flowController: ForumFlowController,
    private val forumPresenter: ForumContract.Presenter,
    private val resourcesRepository: ResourcesRepository,
) : ForumItemListener {
    /**
     * Every navigation handler checks this flag; when it is false, mention, author and like-list
     * taps do nothing, while presenter-bound actions still run.
     */
    var isRedirectionAllowed = true

    override fun onUserMentionClick(mention: Mention) {
        if (isRedirectionAllowed) flowController.routeToUser(activity, mention.id)
    }

    override fun onGroupMentionClick(mention: Mention) {
        if (isRedirectionAllowed) flowController.routeToGroup(activity, mention.id)
    }

    override fun onUserClick(userId: String) {
        if (isRedirectionAllowed) flowController.routeToUser(activity, userId)
    }

    override fun onLikeLongClick(likingUserIds: List<String>) {
        // An empty list opens nothing. The size is passed twice: once to pick the plural form and
        // once as its format argument, so three likers select the form for 3 and insert 3 into it.
        if (isRedirectionAllowed && likingUserIds.isNotEmpty()) {
            val title = resourcesRepository.getString(R.string.like_user_list_title)
            val subTitle = resourcesRepository.getQuantityString(R.plurals.like_user_list_subtitle, likingUserIds.size, likingUserIds.size)
            flowController.routeToUserList(activity, title, subTitle, likingUserIds)
        }
    }

    override fun onReplyClick(comment: Comment) = forumPresenter.onReplyRequested(comment.id)

    override fun onCommentLike(commentId: String) = forumPresenter.onCommentLike(commentId)

    override fun onCommentUnlike(commentId: String) = forumPresenter.onCommentUnlike(commentId)

    override fun onReplyLike(replyId: String) = forumPresenter.onReplyLike(replyId)

    override fun onReplyUnlike(replyId: String) = forumPresenter.onReplyUnlike(replyId)

    override fun onOpenRepliesClick(openReplies: OpenReplies) {
        // Only the comment id is forwarded, whereas the next and previous handlers below pass the
        // whole collapsed model on.
        forumPresenter.onOpenRepliesOfComment(openReplies.commentId)
    }

    override fun onOpenNextClick(nextReplies: CollapsedNextReplies) = forumPresenter.onOpenNext(nextReplies)

    override fun onOpenPreviousClick(previousReplies: CollapsedPreviousReplies) = forumPresenter.onOpenPrevious(previousReplies)
}
