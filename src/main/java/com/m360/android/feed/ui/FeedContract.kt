/*
 * Declares the view, presenter and flow-controller roles of the feed screen as nested interfaces.
 * The presenter receives user and paging events, such as likes, posting, reaching the end of the
 * feed and refresh. The view is handed a whole FeedUiModel to render and can be asked to highlight
 * one item. The flow controller receives activity results and handles navigation to course
 * elements, forums, programs, courses, users, groups, media and external websites.
 */
package com.m360.android.feed.ui

import android.content.Intent
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.feed.core.entity.fat.FatFeedItem
import com.m360.android.feed.ui.model.FeedUiModel
import com.m360.android.forum.data.api.entity.ApiPostCollectionType

interface FeedContract {

    interface View {

        fun setFeedUiModel(uiModel: FeedUiModel)

        fun highlightItem(item: FatFeedItem)
    }

    interface Presenter {

        /**
         * A like is identified by the pair of id and collection, the same fields Likes carries.
         */
        fun onLiked(likeId: String, likeCollection: String)

        fun onUnlike(likeId: String, likeCollection: String)

        fun onPostPublished(postId: String)

        fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int)

        fun onEndOfFeedReached()

        fun onFeedRefresh()

        fun onShowMedia(mediaId: String)
    }

    interface FlowController {

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        /**
         * programId is nullable, so a course element can be routed to without any program.
         */
        fun routeToCourseElement(elementId: String, courseElementType: CourseElementType, courseId: String, programId: String?)

        fun routeToForum(elementId: String, type: ApiPostCollectionType, highlightedPostId: String, isReplyMode: Boolean)

        fun routeToProgram(programId: String)

        fun routeToCourse(courseId: String)

        fun routeToExternalWebsite(url: String)

        fun routeToReactionsList(elementId: String, courseElementType: CourseElementType)

        /**
         * subtitle is optional, and userIds gives the users to list.
         */
        fun routeToUserList(title: String, subtitle: String?, userIds: List<String>)

        fun routeToUser(userId: String)

        fun routeToGroup(groupId: String)

        fun routeToMedia(media: Media)
    }
}
