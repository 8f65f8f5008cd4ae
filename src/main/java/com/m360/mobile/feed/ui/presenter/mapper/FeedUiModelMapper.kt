/*
 * Turns a loaded feed response into the feed screen's UI model, and builds the labels,
 * confirmation requests and banners for pinning, errors and reports. map calls mapFeed, which
 * joins three parts in order: pinned items, an optional pinned-posts footer, and the unpinned
 * items. Each part goes through the course or post item mappers. Pinned posts are ordered newest
 * pin first and collapsed to one unless showAllPinnedPosts is set. The class keeps no state
 * between calls.
 */
package com.m360.mobile.feed.ui.presenter.mapper

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.feed.core.entity.fat.CourseFatFeedItem
import com.m360.mobile.feed.core.entity.fat.FatFeed
import com.m360.mobile.feed.core.entity.fat.FatFeedItem
import com.m360.mobile.feed.core.entity.fat.PostFatFeedItem
import com.m360.mobile.feed.core.interactor.LoadFeedInteractor
import com.m360.mobile.feed.ui.model.FeedItemUiModel
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.feed.ui.model.PinnedPostsFooterUiModel
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.forum.ui.forum.model.PostContentUiModel
import com.m360.mobile.forum.ui.forum.presenter.PostContentUiModelMapper
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Strings

class FeedUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val courseFeedItemUiModelMapper: CourseFeedItemUiModelMapper,
    private val postFeedItemUiModelMapper: PostFeedItemUiModelMapper,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val postContentUiModelMapper: PostContentUiModelMapper,
) {
    fun mapPostContent(
        model: PostContent,
        shouldShowTranslation: Boolean,
    ): PostContentUiModel = postContentUiModelMapper.map(model, shouldShowTranslation)

    fun map(
        response: LoadFeedInteractor.Response,
        showAllPinnedPosts: Boolean,
    ): FeedUiModel {
        // Null when the response has no account user, so the model then carries no portrait.
        val userImage = response.accountUser?.let { userImageFactory.getPortrait(it.id) }
        return FeedUiModel(
            userImage = userImage,
            // Items with the same id are shown only once, the first occurrence wins
            feed = mapFeed(response.feed, showAllPinnedPosts).distinctBy { it.id },
            hasError = response.error != null,
        )
    }

    /**
     * Because map keeps only the first item for each id, an item that is both pinned and in the
     * main list appears once, in the pinned section.
     */
    fun mapFeed(
        feed: FatFeed,
        showAllPinnedPosts: Boolean,
    ): List<FeedItemUiModel> =
        getPinnedItems(feed.pinnedItems, showAllPinnedPosts) +
            getPinnedPostsFooter(feed.pinnedItems, showAllPinnedPosts) +
            getNotPinnedItems(feed.items)

    private fun getPinnedItems(
        pinnedItems: List<FatFeedItem>,
        showAllPinnedPosts: Boolean,
    ): List<FeedItemUiModel> {
        // Descending order puts null keys last, so course items and posts without a pin date go
        // after all dated pinned posts.
        val latestPinnedFirst = pinnedItems.sortedByDescending { (it as? PostFatFeedItem)?.pinnedDate }
        // Fewer than two pinned items leaves nothing to collapse. With three pinned and
        // showAllPinnedPosts false, only the newest one is mapped.
        return if (latestPinnedFirst.size < 2 || showAllPinnedPosts) {
            latestPinnedFirst
        } else {
            latestPinnedFirst.take(1)
        }.mappedToUiModel()
    }

    private fun getPinnedPostsFooter(
        pinnedItems: List<FatFeedItem>,
        showAllPinnedPosts: Boolean,
    ): List<FeedItemUiModel> =
        if (pinnedItems.size < 2) {
            emptyList()
        } else {
            val remainingPinnedPosts = pinnedItems.size - 1
            val key = if (showAllPinnedPosts) "pinned_post_button_shown" else "pinned_post_button_collapsed"
            listOf(
                PinnedPostsFooterUiModel(
                    text = Strings.format(key, remainingPinnedPosts),
                ),
            )
        }

    /**
     * Posts with a pin date are dropped because the pinned section already shows them. Course
     * items are always kept.
     */
    private fun getNotPinnedItems(items: List<FatFeedItem>): List<FeedItemUiModel> = items.filterNot { it is PostFatFeedItem && it.pinnedDate != null }.mappedToUiModel()

    /**
     * The when has no else branch, so it compiles only while these two cases cover every
     * FatFeedItem subtype.
     */
    private fun List<FatFeedItem>.mappedToUiModel(): List<FeedItemUiModel> =
        map { fatFeedItem ->
            when (fatFeedItem) {
                is CourseFatFeedItem -> courseFeedItemUiModelMapper.map(fatFeedItem)

                is PostFatFeedItem -> postFeedItemUiModelMapper.map(fatFeedItem)
            }
        }

    /**
     * Returns null when the post's pin status cannot change, so no action label is offered.
     */
    fun mapPinStatusChangeAction(post: PostFatFeedItem) =
        if (!post.isPinStatusChangeable) {
            null
        } else if (post.pinnedDate == null) {
            Strings.get("pinned_post_action_pin")
        } else {
            Strings.get("pinned_post_action_unpin")
        }

    /**
     * The request targets post, the item about to be pinned, while the message names pinnedPost's
     * target and author. A missing name becomes an empty string.
     */
    fun getPinConfirmation(
        post: FatFeedItem,
        pinnedPost: PostFatFeedItem,
    ) = FeedUiModel.PinConfirmationRequest(
        postId = post.id,
        message =
            Strings.format(
                "pinned_post_pin_confirmation",
                pinnedPost.targetName ?: "",
                pinnedPost.author.name ?: "",
            ),
        positiveButtonText = Strings.get("pinned_post_pin_confirmation_yes"),
    )

    /**
     * Here the request's id is the pinned post's own id, since that is the post being unpinned.
     */
    fun getUnpinConfirmation(pinnedPost: PostFatFeedItem) =
        FeedUiModel.PinConfirmationRequest(
            postId = pinnedPost.id,
            message = Strings.format("pinned_post_unpin_confirmation", pinnedPost.targetName ?: ""),
            positiveButtonText = Strings.get("pinned_post_unpin_confirmation_yes"),
        )

    /**
     * Reuses the shared error mapping and copies its title and description into a banner.
     */
    fun getErrorBanner(error: M360Error) =
        errorUiModelMapper.mapError(error).let { errorUiModel ->
            FeedUiModel.Banner(
                title = errorUiModel.title,
                message = errorUiModel.errorDescription,
            )
        }

    /**
     * Report banners carry only a message, with no title.
     */
    fun getReportBanner() =
        FeedUiModel.Banner(
            title = null,
            message = Strings.get("post_reported"),
        )
}
