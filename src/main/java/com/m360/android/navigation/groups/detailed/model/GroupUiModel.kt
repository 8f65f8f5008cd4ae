/*
 * Group detail screen states: loading, error, or the group header together with its feed.
 */
package com.m360.android.navigation.groups.detailed.model

import com.m360.mobile.feed.ui.model.FeedUiModel

sealed class GroupUiModel {
    object Loading : GroupUiModel()
    object Error : GroupUiModel()
    data class Content(
        val group: UiGroup,
        val feedUiModel: FeedUiModel
    ) : GroupUiModel()
}
