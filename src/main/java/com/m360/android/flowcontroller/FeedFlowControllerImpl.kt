/*
 * Routes navigation requests from the feed to other screens. Each route method builds an Intent or
 * dialog with the Delegate's context and hands it back to the Delegate to start or show, so the
 * controller never starts screens itself. Courses go through a CourseNavigator obtained from Koin,
 * and media through the injected MediaPreviewStarter. The forum route is the only one started for
 * a result. The host must forward its onActivityResult here, and the controller then reports the
 * updated comment count back through the Delegate.
 */
package com.m360.android.flowcontroller

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.DialogFragment

import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.forum.ui.forum.view.NewsFeedForumActivity
import com.m360.android.media.ui.navigator.MediaPreviewStarter
import com.m360.android.mygroups.ui.group.GroupActivity
import com.m360.android.navigation.program.main.view.ProgramActivity
import com.m360.android.navigation.user.list.view.UserListActivity
import com.m360.android.ui.userprofile.view.UserProfileActivity
import com.m360.android.path.ui.description.view.PathDescriptionActivity
import com.m360.android.player.elementviewer.ui.view.ElementViewerActivity
import com.m360.android.player.reactions.summary.ui.view.ReactionSummaryDialogFragment
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.course.navigation.CourseNavigation
import com.m360.mobile.course.navigation.CourseNavigator
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.id.raws

import javax.inject.Inject

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Handles feed flow routing from the feed module.
 */
class FeedFlowControllerImpl @Inject constructor(
    private val delegate: Delegate,
    private val mediaPreviewerStarter: MediaPreviewStarter,
) : FeedFlowController, KoinComponent {

    /**
     * Supplies the Context, performs the actual starting of activities and showing of dialogs, and
     * receives comment count updates taken from forum results.
     */
    interface Delegate {
        fun requireContext(): Context
        fun startActivity(intent: Intent)
        fun startActivityForResult(intent: Intent, requestCode: Int)
        fun showDialogFragment(dialogFragment: DialogFragment)
        fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int)
    }

    /**
     * Resolved lazily through Koin with the delegate's context as its parameter. requireContext is
     * first called only when a course is routed, and the navigator built then is kept for later
     * calls.
     */
    private val courseNavigator: CourseNavigator by inject { parametersOf(delegate.requireContext()) }

    override fun routeToCourse(courseId: Id<ICourse>) {
        // Courses are opened as a free course through the navigator, not through a direct intent.
        courseNavigator.navigate(CourseNavigation.FreeCourse(courseId.raw))
    }

    override fun routeToPath(pathId: Id<IPath>) {
        delegate.startActivity(PathDescriptionActivity.createIntent(delegate.requireContext(), pathId.raw))
    }

    fun routeToProgram(programId: Id<ProgramSession>) {
        delegate.startActivity(ProgramActivity.createIntent(delegate.requireContext(), programId.raw))
    }

    override fun routeToUser(userId: Id<IUser>) {
        delegate.startActivity(UserProfileActivity.createIntent(delegate.requireContext(), userId.raw))
    }

    override fun routeToGroup(groupId: String) {
        delegate.startActivity(GroupActivity.createIntent(delegate.requireContext(), groupId))
    }

    fun routeToMedia(media: Media) {
        // Media previews bypass the delegate; the starter receives the context and launches the
        // preview itself.
        mediaPreviewerStarter.startPreview(delegate.requireContext(), media)
    }

    override fun routeToCourseElement(
        elementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseId: Id<ICourse>,
    ) {
        // The viewer is opened from course, element and type only.
        val intent = ElementViewerActivity.createIntent(delegate.requireContext(), courseId.raw, elementId.raw, courseElementType)
        delegate.startActivity(intent)
    }

    override fun routeToForum(elementId: String, type: PostCollectionType, highlightedPostId: String, isReplyMode: Boolean) {
        val intent = NewsFeedForumActivity.Factory.newIntent(delegate.requireContext(), highlightedPostId, isReplyMode)
        // REQUEST_SHOW_FORUM lets onActivityResult recognise this screen's reply.
        delegate.startActivityForResult(intent, REQUEST_SHOW_FORUM)
    }

    override fun routeToReactionsList(elementId: Id<ICourseElement>, courseElementType: CourseElementType) {
        // Reactions are shown as a dialog fragment through the delegate rather than as an
        // activity.
        val dialogFragment = ReactionSummaryDialogFragment.newInstance(courseElementType, elementId)
        delegate.showDialogFragment(dialogFragment)
    }

    override fun routeToUserList(title: String?, subtitle: String?, userIds: List<Id<IUser>>?) {
        // Null title, subtitle or userIds become empty strings or an empty list, so the list
        // screen always receives non-null values. For example, userIds = null yields an empty raw
        // id list.
        val intent = UserListActivity.createIntent(delegate.requireContext(), title.orEmpty(), subtitle.orEmpty(), userIds.orEmpty().raws)
        delegate.startActivity(intent)
    }

    override fun routeToExternalWebsite(url: String) {
        // The URL opens in whichever app handles ACTION_VIEW for it. Uri.parse does not validate
        // the string.
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
        delegate.startActivity(intent)
    }

    /**
     * Dispatches activity results started by this controller.
     *
     * @param requestCode the request code
     * @param resultCode the result code
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes other than REQUEST_SHOW_FORUM are ignored, so results meant for other
        // screens pass through untouched.
        when (requestCode) {
            REQUEST_SHOW_FORUM -> handleForumResult(resultCode, data)
        }
    }

    /**
     * Handles the result of the forum screen.
     *
     * On success, reports the updated comment count of the feed item to the delegate.
     */
    private fun handleForumResult(resultCode: Int, data: Intent?) {
        // Cancelled or failed forum results are dropped without notifying the delegate.
        if (resultCode != RESULT_OK) return

        // When getResult returns null, no comment count update is sent.
        NewsFeedForumActivity.Factory.getResult(data)?.let { result ->
            delegate.onFeedItemCommentCountUpdate(result.feedItemId, result.commentCount)
        }
    }
}
