package com.m360.android.player.correction.forumhighlights.ui

import android.content.Context
import android.util.Log
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.data.api.mapper.toCourseElementType
import com.m360.android.forum.ui.forum.view.NewsFeedForumActivity
import com.m360.android.forum.ui.forum.view.PlayerForumActivity
import com.m360.android.player.correction.forumhighlights.ui.newIntent
import javax.inject.Inject
import javax.inject.Named

class ForumHighlightsNavigator @Inject constructor(
    @Named("activity_context")
    val context: Context,
    val params: Params
) : ForumHighlightsContract.Navigator {

    /**
     * programId may be null when the course is opened outside a program; courseId is always
     * required.
     */
    data class Params(
        val programId: String?,
        val courseId: String
    )

    override fun showUser(userId: String) {
        Log.d("tag", "show User $userId")
    }

    override fun showComments(
        questionId: String,
        collectionType: ApiPostCollectionType,
        commentId: String?
    ) {
        // A chosen comment opens with its replies, as from the feed; otherwise the forum screen
        // takes a course element type, so the collection type is converted before building the
        // intent.
        val intent = commentId?.let { NewsFeedForumActivity.Factory.newIntent(context, it, isReplyMode = true) }
            ?: PlayerForumActivity.Factory.newIntent(
                context, questionId,
                collectionType.toCourseElementType(), params.courseId, params.programId
            )
        // The injected context is the activity, so the forum screen is started without the
        // new-task flag that a non-activity context would require.
        context.startActivity(intent)
    }
}
