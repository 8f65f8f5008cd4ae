/*
 * Turns feed view events into either navigation or presenter calls. Clicks that open another
 * screen or list (groups, users, courses, paths, course elements, forums, websites, user lists,
 * reactions) are passed to the FeedFlowController. Actions that change feed state or data (likes,
 * post actions, pinning, reporting, blocking, translation toggles, refresh, paging, banner,
 * settings) are passed to the FeedPresenter. The listener keeps no state of its own. The only work
 * it does itself is building the title and plural subtitle for the liking-users list from string
 * resources, which is why it holds a Context.
 */
package com.m360.android.feed.ui.view

import android.content.Context

import com.m360.android.feed.R
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.view.viewholder.CourseFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.PinnedPostsFooterViewHolder
import com.m360.android.feed.ui.view.viewholder.PostFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.component.AuthorViewHolder
import com.m360.android.feed.ui.view.viewholder.component.HeadbandViewHolder
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.feed.ui.FeedPresenter
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.user.core.entity.IUser

/**
 * Several overloads differ only in the view holder type they receive. Each ignores that holder and
 * forwards the id, so different feed cells lead to the same destination.
 */
internal class FeedViewListener(
  private val presenter: FeedPresenter,
  private val flowController: FeedFlowController,
  private val context: Context,
) : FeedView.Listener {

  override fun onGroupClicked(postFeedItemViewHolder: PostFeedItemViewHolder, groupId: String) {
    flowController.routeToGroup(groupId)
  }

  override fun onUserClicked(postFeedItemViewHolder: PostFeedItemViewHolder, userId: Id<IUser>) {
    flowController.routeToUser(userId)
  }

  override fun onUserClicked(headbandViewHolder: HeadbandViewHolder, userId: Id<IUser>) {
    flowController.routeToUser(userId)
  }

  override fun onAuthorClicked(authorViewHolder: AuthorViewHolder, userId: Id<IUser>) {
    flowController.routeToUser(userId)
  }

  override fun onCourseClicked(
    postFeedItemViewHolder: PostFeedItemViewHolder,
    courseId: Id<ICourse>,
  ) {
    flowController.routeToCourse(courseId)
  }

  override fun onCourseClicked(
    viewHolder: CourseFeedItemViewHolder,
    courseId: Id<ICourse>
  ) {
    flowController.routeToCourse(courseId)
  }

  override fun onWebsitePreviewClicked(websiteUrl: String) {
    flowController.routeToExternalWebsite(websiteUrl)
  }

  override fun onPathClicked(postFeedItemViewHolder: PostFeedItemViewHolder, pathId: Id<IPath>) {
    flowController.routeToPath(pathId)
  }

  override fun onCourseElementClicked(
    postFeedItemViewHolder: PostFeedItemViewHolder,
    elementId: Id<ICourseElement>,
    elementType: CourseElementType,
    courseId: Id<ICourse>,
  ) {
    flowController.routeToCourseElement(elementId, elementType, courseId)
  }

  override fun onCommentClicked(
    postFeedItemViewHolder: PostFeedItemViewHolder,
    elementId: String,
    type: PostCollectionType,
    highlightedPostId: String,
    isReplyMode: Boolean,
  ) {

    // All four arguments are passed through unchanged, and the view holder is dropped.
    flowController.routeToForum(elementId, type, highlightedPostId, isReplyMode)
  }

  override fun onActionsClicked(
    postFeedItemViewHolder: PostFeedItemViewHolder,
    postId: String,
  ) {
    // Unlike the other post clicks, this one is not sent to the flow controller. Only the post id
    // is reported to the presenter.
    presenter.onOpenPostActions(postId)
  }

  override fun onMediaClicked(postFeedItemViewHolder: PostFeedItemViewHolder, mediaId: Id<IMedia>) {
    presenter.onShowMedia(mediaId)
  }

  /**
   * Like and unlike are separate callbacks, and each forwards the element id and collection name
   * without checking the current like state.
   */
  override fun onLikeClicked(likeId: String, likeCollection: String) {
    presenter.onLiked(likeId, likeCollection)
  }

  override fun onUnlikeClicked(likeId: String, likeCollection: String) {
    presenter.onUnlike(likeId, likeCollection)
  }

  override fun onLikeLongClicked(likingUserIds: List<Id<IUser>>) {
    // The title is a fixed string. The subtitle uses a plural resource with the list size as both
    // the quantity selector and the format argument; for example, three likers select the English
    // "other" form and fill in 3.
    val title = context.getString(R.string.like_user_list_title)
    val subtitle = context.resources.getQuantityString(
      R.plurals.like_user_list_subtitle,
      likingUserIds.size,
      likingUserIds.size,
    )
    // An empty likingUserIds still routes, with a zero-count subtitle.
    flowController.routeToUserList(title, subtitle, likingUserIds)
  }

  override fun onReactionsRecapClick(
    elementId: Id<ICourseElement>,
    courseElementType: CourseElementType,
  ) {
    flowController.routeToReactionsList(elementId, courseElementType)
  }

  override fun onUserListClicked(
    headbandViewHolder: HeadbandViewHolder,
    title: String?,
    subtitle: String?,
    userIds: List<Id<IUser>>,
  ) {
    // Here the title and subtitle come from the caller and may be null, whereas the like list
    // always builds both.
    flowController.routeToUserList(title, subtitle, userIds)
  }

  override fun onPinnedPostsFooterClicked(viewHolder: PinnedPostsFooterViewHolder) {
    presenter.onPinnedPostsFooterClick()
  }

  override fun onFeedRefresh() {
    // Refresh and end-of-feed paging are forwarded with no arguments, and the listener does not
    // filter repeated calls.
    presenter.onFeedRefresh()
  }

  override fun onEndOfFeedReached() {
    presenter.onEndOfFeedReached()
  }

  override fun onPostReport(postId: String) {
    presenter.onPostReport(postId)
  }

  override fun onPostBlock(postId: String) {
    presenter.onPostBlock(postId)
  }

  override fun onPostPinStateToggle(postId: String, confirmed: Boolean) {
    // The confirmed flag is passed straight through, and the listener asks for no confirmation
    // itself.
    presenter.onPostPinStateToggle(postId, confirmed)
  }

  override fun onCancelPinConfirmation() {
    presenter.onCancelPinConfirmation()
  }

  override fun onClosePostActions() {
    presenter.onClosePostActions()
  }

  override fun onBannerDismiss() {
    presenter.onBannerDismiss()
  }

  override fun onToggleTranslationPostClick(postId: String) {
    presenter.onToggleTranslationPost(postId)
  }

  override fun onToggleTranslationReplyClick(replyId: String) {
    presenter.onToggleTranslationReply(replyId)
  }

  override fun onSettingsClick() {
    presenter.onSettingsClick()
  }
}
