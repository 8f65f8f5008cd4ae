/*
 * Receives taps from feed view holders and turns them into navigation through the flow controller,
 * except media display, like and unlike, which go to the presenter. Overloads that differ only by
 * view holder type ignore the holder and route the same way, so post, course, program and element
 * cards reach the same destinations. Mention taps route by the mention's id, used as a group or
 * user id. The resources repository is used only to build the texts for the like list.
 */
package com.m360.android.feed.ui.view

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.feed.R
import com.m360.android.feed.ui.FeedContract
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.android.feed.ui.view.viewholder.CourseElementFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.CourseFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.PostFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.ProgramFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.component.AuthorViewHolder
import com.m360.android.feed.ui.view.viewholder.component.HeadbandViewHolder
import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import javax.inject.Inject

class FeedAdapterListener @Inject constructor(
    private val presenter: FeedContract.Presenter,
    private val flowController: FeedContract.FlowController,
    private val resourcesRepository: ResourcesRepository,
) : FeedItemListener {

    override fun onGroupClicked(
        postFeedItemViewHolder: PostFeedItemViewHolder,
        groupId: String
    ) {
        flowController.routeToGroup(groupId)
    }

    /**
     * Uses the mention's id directly as the group id.
     */
    override fun onGroupMentionClick(mention: Mention) {
        flowController.routeToGroup(groupId = mention.id)
    }

    override fun onUserClicked(
        postFeedItemViewHolder: PostFeedItemViewHolder,
        userId: String
    ) {
        flowController.routeToUser(userId)
    }

    override fun onUserClicked(headbandViewHolder: HeadbandViewHolder, userId: String) {
        flowController.routeToUser(userId)
    }

    /**
     * As with group mentions, the mention's id is taken as the user id.
     */
    override fun onUserMentionClick(mention: Mention) {
        flowController.routeToUser(userId = mention.id)
    }

    override fun onAuthorClicked(authorViewHolder: AuthorViewHolder, userId: String) {
        flowController.routeToUser(userId)
    }

    override fun onCourseClicked(
        postFeedItemViewHolder: PostFeedItemViewHolder,
        courseId: String
    ) {
        flowController.routeToCourse(courseId)
    }

    override fun onCourseClicked(viewHolder: CourseFeedItemViewHolder, courseId: String) {
        flowController.routeToCourse(courseId)
    }

    override fun onProgramClicked(
        postFeedItemViewHolder: PostFeedItemViewHolder,
        programId: String
    ) {
        flowController.routeToProgram(programId)
    }

    override fun onWebsitePreviewClicked(websiteUrl: String) {
        flowController.routeToExternalWebsite(websiteUrl)
    }

    override fun onProgramClicked(viewHolder: ProgramFeedItemViewHolder, programId: String) {
        flowController.routeToProgram(programId)
    }

    /**
     * A null programId is forwarded unchanged, and the flow controller decides what it means.
     */
    override fun onCourseElementClicked(
        postFeedItemViewHolder: PostFeedItemViewHolder,
        elementId: String,
        elementType: CourseElementType,
        courseId: String,
        programId: String?
    ) {
        flowController.routeToCourseElement(elementId, elementType, courseId, programId)
    }

    override fun onCourseElementClicked(
        viewHolder: CourseElementFeedItemViewHolder,
        elementId: String,
        elementType: CourseElementType,
        courseId: String,
        programId: String?
    ) {
        flowController.routeToCourseElement(elementId, elementType, courseId, programId)
    }

    /**
     * The post collection type, highlighted post and reply flag are forwarded unchanged to open
     * the forum.
     */
    override fun onCommentClicked(
        postFeedItemViewHolder: PostFeedItemViewHolder,
        elementId: String,
        type: ApiPostCollectionType,
        highlightedPostId: String,
        isReplyMode: Boolean
    ) {
        flowController.routeToForum(elementId, type, highlightedPostId, isReplyMode)
    }

    /**
     * Unlike most callbacks, this one goes to the presenter, which receives only the media id.
     */
    override fun onMediaClicked(
        postFeedItemViewHolder: PostFeedItemViewHolder,
        mediaId: String
    ) {
        presenter.onShowMedia(mediaId)
    }

    /**
     * likeCollection is forwarded alongside the id, and the presenter performs the like.
     */
    override fun onLikeClicked(likeId: String, likeCollection: String) {
        presenter.onLiked(likeId, likeCollection)
    }

    override fun onUnlikeClicked(likeId: String, likeCollection: String) {
        presenter.onUnlike(likeId, likeCollection)
    }

    /**
     * The count is passed twice: once to pick the plural form and once as the format argument.
     * Three ids give the plural subtitle with 3 inserted, and an empty list still routes with a
     * count of 0.
     */
    override fun onLikeLongClicked(likingUserIds: List<String>) {
        flowController.routeToUserList(
            title = resourcesRepository.getString(R.string.like_user_list_title),
            subtitle = resourcesRepository.getQuantityString(
                R.plurals.like_user_list_subtitle,
                likingUserIds.size, likingUserIds.size
            ),
            userIds = likingUserIds
        )
    }

    override fun onReactionsRecapClick(
        elementId: String,
        courseElementType: CourseElementType
    ) {
        flowController.routeToReactionsList(elementId, courseElementType)
    }

    /**
     * Unlike the like list, the title and subtitle arrive already built from the headband and are
     * passed through unchanged.
     */
    override fun onUserListClicked(
        headbandViewHolder: HeadbandViewHolder,
        title: String,
        subtitle: String,
        userIds: List<String>
    ) {
        flowController.routeToUserList(title, subtitle, userIds)
    }

}
