/*
 * Holds immutable feed screen state: the item list, the error, refresh and load-more flags, and an
 * optional highlighted item, per-post action data, pin confirmation request and banner, which are
 * nested data classes or nullable fields.
 */
package com.m360.mobile.feed.ui.model

import com.m360.mobile.util.ui.Image

data class FeedUiModel(
    val userImage: Image?,
    val feed: List<FeedItemUiModel> = emptyList(),
    val hasError: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val highlightedItemId: String? = null,
    val postActions: PostActions? = null,
    val pinConfirmationRequest: PinConfirmationRequest? = null,
    val banner: Banner? = null,
) {

    data class Banner(val title: String?, val message: String)

    data class PinConfirmationRequest(
        val postId: String,
        val message: String,
        val positiveButtonText: String,
    )

    data class PostActions(
        val postId: String,
        val pinStatusChangeText: String?,
        val isDeletable: Boolean,
    )

    companion object {

        /**
         * Starting state with no image or items, flagged as refreshing so the first load reads as
         * in progress.
         */
        val empty = FeedUiModel(
            userImage = null,
            isRefreshing = true,
            isLoadingMore = false,
            highlightedItemId = null,
        )
    }
}
