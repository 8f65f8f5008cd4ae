/*
 * Turns feed navigation requests into screens. Each route builds an intent or dialog and hands it
 * to the Delegate, which supplies the Context and performs the actual start or show. Course and
 * element routes go through PlayerIntentFactory, and media previews go through
 * ImageManagerFactory. Opening the forum is the one route that waits for a result, so the host
 * must forward onActivityResult for a returned comment count to reach the Delegate.
 */
package com.m360.android.flowcontroller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.DialogFragment

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.utils.image.ImageManagerFactory
import com.m360.android.feed.ui.FeedContract
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.ui.forum.view.NewsFeedForumActivity
import com.m360.android.navigation.groups.detailed.view.GroupActivity
import com.m360.android.navigation.program.main.view.ProgramActivity
import com.m360.android.navigation.user.list.view.UserListActivity
import com.m360.android.navigation.userprofile.view.UserProfileActivity
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.view.ReactionSummaryDialogFragment

import javax.inject.Inject

/**
 * Request code that tags the forum launch, so onActivityResult can recognize its reply among the
 * others the host receives.
 */
private const val REQUEST_CODE_FORUM_RESULT = 664

class FeedFlowController @Inject constructor(
    private val delegate: Delegate,
    private val imageManagerFactory: ImageManagerFactory,
    private val playerIntentFactory: PlayerIntentFactory
) : FeedContract.FlowController {

    /**
     * Lets this controller start screens without holding an Activity or Fragment itself.
     * requireContext is called again for each route.
     */
    interface Delegate {
        fun showDialogFragment(dialogFragment: DialogFragment)

        fun startActivity(intent: Intent)

        fun startActivityForResult(intent: Intent, requestCode: Int)

        fun requireContext(): Context

        /**
         * Receives the comment count that the forum screen reported for a feed item.
         */
        fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int)
    }

    override fun routeToCourse(courseId: String) {
        delegate.startActivity(
            playerIntentFactory.newCourseIntent(
                delegate.requireContext(),
                courseId
            )
        )
    }

    override fun routeToProgram(programId: String) {
        delegate.startActivity(
            ProgramActivity.createIntent(
                delegate.requireContext(),
                programId
            )
        )
    }

    override fun routeToUser(userId: String) {
        delegate.startActivity(
            UserProfileActivity.createIntent(
                delegate.requireContext(),
                userId
            )
        )
    }

    override fun routeToGroup(groupId: String) {
        delegate.startActivity(
            GroupActivity.createIntent(
                delegate.requireContext(),
                groupId
            )
        )
    }

    /**
     * The factory picks a preview handler for the given media, which then starts the preview
     * itself.
     */
    override fun routeToMedia(media: Media) {
        imageManagerFactory.media(media).startPreview(delegate.requireContext(), media)
    }

    override fun routeToCourseElement(
        elementId: String, courseElementType: CourseElementType,
        courseId: String, programId: String?
    ) {

        delegate.startActivity(
            playerIntentFactory.newViewerIntent(
                delegate.requireContext(),
                courseId, elementId, courseElementType
            )
        )
    }

    override fun routeToForum(
        elementId: String, type: ApiPostCollectionType,
        highlightedPostId: String,
        isReplyMode: Boolean
    ) {
        // Launched for a result so the forum can report a changed comment count. Only the
        // highlighted post id and the reply mode go into the intent.
        delegate.startActivityForResult(
            NewsFeedForumActivity.Factory.newIntent(
                delegate.requireContext(),
                highlightedPostId, isReplyMode
            ),
            REQUEST_CODE_FORUM_RESULT
        )
    }

    /**
     * Does nothing unless the forum returned RESULT_OK with data that getResult can read. A cancel
     * or an unreadable result leaves the feed's counts as they were.
     */
    private fun handleForumResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        val result = NewsFeedForumActivity.Factory.getResult(data) ?: return
        delegate.onFeedItemCommentCountUpdate(result.feedItemId, result.commentCount)
    }

    /**
     * Shown as a dialog over the feed rather than as a new activity.
     */
    override fun routeToReactionsList(elementId: String, courseElementType: CourseElementType) {
        val dialogFragment = ReactionSummaryDialogFragment.newInstance(
            courseElementType,
            elementId
        )
        delegate.showDialogFragment(dialogFragment)
    }

    /**
     * A null subtitle becomes an empty string, since orEmpty always yields a non-null String.
     */
    override fun routeToUserList(title: String, subtitle: String?, userIds: List<String>) {
        delegate.startActivity(
            UserListActivity.createIntent(
                delegate.requireContext(),
                title, subtitle.orEmpty(), userIds
            )
        )
    }

    override fun routeToExternalWebsite(url: String) {
        // Lets the system choose an app that handles the VIEW action for the parsed URL.
        delegate.startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        })
    }

    /**
     * Requests with other codes are ignored, so the host can share this callback with other
     * handlers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_FORUM_RESULT) {
            handleForumResult(resultCode, data)
        }
    }
}
