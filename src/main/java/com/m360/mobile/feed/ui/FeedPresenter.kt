/*
 * Lists the user actions a feed screen forwards to its presenter: reactions, translations, paging
 * and refresh, reporting and blocking, pinning, post actions, media and settings. Every callback
 * returns Unit, so any outcome has to surface through state the implementation exposes elsewhere.
 */
package com.m360.mobile.feed.ui

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia

interface FeedPresenter {
    fun onToggleTranslationPost(postId: String)
    fun onToggleTranslationReply(replyId: String)
    fun onLiked(
        likeId: String,
        likeCollection: String,
    )
    fun onUnlike(
        likeId: String,
        likeCollection: String,
    )
    fun onBannerDismiss()

    fun onEndOfFeedReached()
    fun onFeedRefresh()

    fun onPostReport(postId: String)
    fun onPostBlock(postId: String)

    fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int)

    fun onPinnedPostsFooterClick()
    /**
     * The confirmed flag goes with onCancelPinConfirmation, which abandons a pin toggle that is
     * still pending.
     */
    fun onPostPinStateToggle(postId: String, confirmed: Boolean)

    fun onOpenPostActions(postId: String)
    fun onClosePostActions()
    fun onCancelPinConfirmation()
    fun onPostPublished(postId: String)

    fun onShowMedia(mediaId: Id<IMedia>)

    fun onSettingsClick()
}
