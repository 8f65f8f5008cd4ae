/*
 * Implemented by whatever answers the older feed's row taps. Most callbacks also take the view
 * holder that saw the tap, so an overload can tell a link inside a post from a whole course,
 * program or course element row. The overloads differ only in that holder type.
 */
package com.m360.android.feed.ui.view

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.feed.ui.view.viewholder.CourseElementFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.CourseFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.PostFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.ProgramFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.component.AuthorViewHolder
import com.m360.android.feed.ui.view.viewholder.component.HeadbandViewHolder
import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.data.api.entity.ApiPostCollectionType

/**
 * The older feed rows' clicks (posts, courses, programs, course elements, headbands, mentions,
 * likes), in the form FeedAdapterListener answers them: ids as strings, the forum's collection
 * types.
 */
interface FeedItemListener {
    /**
     * Group and user taps inside a post pass the post's holder; the headband's user tap has its
     * own overload.
     */
    fun onGroupClicked(postFeedItemViewHolder: PostFeedItemViewHolder, groupId: String)
    /**
     * Mention taps carry the whole Mention and no view holder, unlike the id-based user and group
     * callbacks.
     */
    fun onGroupMentionClick(mention: Mention)
    fun onUserClicked(postFeedItemViewHolder: PostFeedItemViewHolder, userId: String)
    fun onUserClicked(headbandViewHolder: HeadbandViewHolder, userId: String)
    fun onUserMentionClick(mention: Mention)
    fun onAuthorClicked(authorViewHolder: AuthorViewHolder, userId: String)
    fun onCourseClicked(postFeedItemViewHolder: PostFeedItemViewHolder, courseId: String)
    fun onCourseClicked(viewHolder: CourseFeedItemViewHolder, courseId: String)
    fun onProgramClicked(postFeedItemViewHolder: PostFeedItemViewHolder, programId: String)
    /**
     * Receives only the URL, with no view holder.
     */
    fun onWebsitePreviewClicked(websiteUrl: String)
    fun onProgramClicked(viewHolder: ProgramFeedItemViewHolder, programId: String)
    /**
     * programId may be null; courseId may not.
     */
    fun onCourseElementClicked(
        postFeedItemViewHolder: PostFeedItemViewHolder,
        elementId: String,
        elementType: CourseElementType,
        courseId: String,
        programId: String?,
    )
    fun onCourseElementClicked(
        viewHolder: CourseElementFeedItemViewHolder,
        elementId: String,
        elementType: CourseElementType,
        courseId: String,
        programId: String?,
    )
    fun onCommentClicked(
        postFeedItemViewHolder: PostFeedItemViewHolder,
        elementId: String,
        type: ApiPostCollectionType,
        highlightedPostId: String,
        isReplyMode: Boolean,
    )
    fun onMediaClicked(postFeedItemViewHolder: PostFeedItemViewHolder, mediaId: String)
    /**
     * Like and unlike take the like's id and collection as LikeToggleDataMapper copied them.
     * PostFeedItemOlderViewHolder updates its model before calling either one.
     */
    fun onLikeClicked(likeId: String, likeCollection: String)
    fun onUnlikeClicked(likeId: String, likeCollection: String)
    /**
     * Takes plain string ids, not typed user ids.
     */
    fun onLikeLongClicked(likingUserIds: List<String>)
    fun onReactionsRecapClick(elementId: String, courseElementType: CourseElementType)
    fun onUserListClicked(headbandViewHolder: HeadbandViewHolder, title: String, subtitle: String, userIds: List<String>)
}
