/*
 * Implements the feed's routing callbacks by turning each target into an activity launch, a dialog
 * or a course navigation. Courses go through the injected CourseNavigator as free courses. The
 * other activity routes build intents with the context from FeedFlowControllerDelegate and start
 * them through that delegate. The forum is the one route started for a result, and its request
 * code is matched again in onActivityResult. The host has to forward onActivityResult here for the
 * updated comment count to reach the delegate.
 */
package com.m360.android.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.navigation.FeedFlowControllerDelegate
import com.m360.android.forum.ui.forum.view.NewsFeedForumActivity
import com.m360.android.mygroups.ui.group.GroupActivity
import com.m360.android.path.ui.description.view.PathDescriptionActivity
import com.m360.android.player.elementviewer.ui.view.ElementViewerActivity
import com.m360.android.player.reactions.summary.ui.view.ReactionSummaryDialogFragment
import com.m360.android.ui.user.list.view.UserListActivity
import com.m360.android.ui.userprofile.view.UserProfileActivity
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.id.Id
import com.m360.mobile.id.getRaws
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.user.core.entity.IUser

/**
 * Request code that ties the forum launch in routeToForum to its branch in onActivityResult; both
 * places must use this same constant.
 */
private const val REQUEST_SHOW_FORUM = 664

internal class FeedFlowControllerImpl(
    private val delegate: FeedFlowControllerDelegate,
    private val courseNavigator: CourseNavigator,
) : FeedFlowController {

    override fun routeToCourse(courseId: Id<ICourse>) {
        // Only the raw id string goes into FreeCourse, so CourseNavigator launches it with a Free
        // attempt context rather than a path one.
        courseNavigator.navigate(CourseNavigation.FreeCourse(courseId.raw))
    }

    override fun routeToPath(pathId: Id<IPath>) {
        delegate.startActivity(
            PathDescriptionActivity.createIntent(delegate.requireContext(), pathId.raw),
        )
    }

    override fun routeToUser(userId: Id<IUser>) {
        delegate.startActivity(
            UserProfileActivity.createIntent(delegate.requireContext(), userId.raw),
        )
    }

    override fun routeToGroup(groupId: String) {
        delegate.startActivity(
            GroupActivity.createIntent(delegate.requireContext(), groupId),
        )
    }

    override fun routeToCourseElement(
        elementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseId: Id<ICourse>,
    ) {
        delegate.startActivity(
            ElementViewerActivity.createIntent(
                delegate.requireContext(),
                courseId.raw,
                elementId.raw,
                courseElementType,
            ),
        )
    }

    override fun routeToForum(
        elementId: String,
        type: PostCollectionType,
        highlightedPostId: String,
        isReplyMode: Boolean,
    ) {
        delegate.startActivityForResult(
            intent =
            NewsFeedForumActivity.Factory.newIntent(
                context = delegate.requireContext(),
                postId = highlightedPostId,
                isReplyMode = isReplyMode,
            ),
            requestCode = REQUEST_SHOW_FORUM,
        )
    }

    override fun routeToReactionsList(
        elementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
    ) {
        // The reaction summary is shown as a dialog fragment through the delegate rather than as a
        // separate activity.
        val reactionDialog = ReactionSummaryDialogFragment.newInstance(courseElementType, elementId)
        delegate.showDialogFragment(reactionDialog)
    }

    override fun routeToUserList(
        title: String?,
        subtitle: String?,
        userIds: List<Id<IUser>>?,
    ) {
        // A null title, subtitle or id list becomes an empty string or empty list, so
        // UserListActivity always receives non-null values.
        delegate.startActivity(
            UserListActivity.createIntent(
                delegate.requireContext(),
                title.orEmpty(),
                subtitle.orEmpty(),
                userIds.orEmpty().getRaws(),
            ),
        )
    }

    override fun routeToExternalWebsite(url: String) {
        // This implicit ACTION_VIEW intent lets the system choose a handler, typically a browser,
        // for the parsed URL.
        delegate.startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Other request codes are ignored here, so results meant for other launches pass through
        // without effect.
        when (requestCode) {
            REQUEST_SHOW_FORUM -> {
                handleForumResult(resultCode, data)
            }

            else -> {}
        }
    }

    private fun handleForumResult(
        resultCode: Int,
        data: Intent?,
    ) {
        // A cancelled or failed forum result leaves the feed's comment counts unchanged, as does a
        // RESULT_OK whose data getResult turns into null.
        if (resultCode == Activity.RESULT_OK) {
            val result = NewsFeedForumActivity.Factory.getResult(data)
            if (result != null) {
                delegate.onFeedItemCommentCountUpdate(result.feedItemId, result.commentCount)
            }
        }
    }
}
