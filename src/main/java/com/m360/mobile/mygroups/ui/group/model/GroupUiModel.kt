/*
 * Screen states for a group page: loading, error, or a UiGroup shown with its feed.
 */
package com.m360.mobile.mygroups.ui.group.model

import com.m360.mobile.feed.ui.model.FeedUiModel

sealed class GroupUiModel {
    data object Loading : GroupUiModel()

    data object Error : GroupUiModel()

    data class Content(
        val group: UiGroup,
        val feedUiModel: FeedUiModel,
    ) : GroupUiModel()
}
