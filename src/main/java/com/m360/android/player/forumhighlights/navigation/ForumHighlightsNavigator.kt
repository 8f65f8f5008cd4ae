package com.m360.android.player.forumhighlights.navigation

import android.content.Context
import android.util.Log
import com.m360.android.forum.ui.forum.view.NewsFeedForumActivity
import com.m360.android.forum.ui.forum.view.PlayerForumActivity
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.forumhighlights.navigation.ForumHighlightsNavigation

/**
 * Opens forum screens for highlights; the course and path session in params apply to every
 * navigation this instance handles.
 */
class ForumHighlightsNavigator(val context: Context, val params: Params) {

    fun navigate(navigation: ForumHighlightsNavigation) {
        when (navigation) {
            is ForumHighlightsNavigation.ShowComments ->
                showComments(navigation.questionId, navigation.elementType, navigation.commentId)
            is ForumHighlightsNavigation.ShowUser -> showUser(navigation.userId)
        }
    }

    private fun showComments(questionId: Id<ICourseElement>, elementType: CourseElementType, commentId: String?) {
        // A plain Context is used, so starting from a non-activity context relies on the caller
        // supplying one that can start activities. A chosen comment opens with its replies, as
        // from the feed.
        context.startActivity(
            commentId?.let { NewsFeedForumActivity.Factory.newIntent(context, it, isReplyMode = true) }
                ?: PlayerForumActivity.Factory.newIntent(context, questionId, elementType, params.courseId, params.pathSessionId),
        )
    }

    private fun showUser(userId: String) {
        // Showing a user only logs the id; no screen is opened.
        Log.d("tag", "show User $userId")
    }

    /**
     * pathSessionId is null when the course is not opened within a path session.
     */
    data class Params(
        val courseId: String,
        val pathSessionId: String?,
    )
}
