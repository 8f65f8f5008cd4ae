package com.m360.android.search.ui.main.view.searchViews

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.m360.mobile.search.ui.main.SearchUiModel

/**
 * Preview samples span zero, a small count and a three-digit count of unread notifications, all
 * with empty content, so the badge can be checked at each size.
 */
internal class SearchUiModelProvider : CollectionPreviewParameterProvider<SearchUiModel>(
    listOf(
        SearchUiModel(
            unreadNotifications = 3,
            content = SearchUiModel.Content.Empty
        ),
        SearchUiModel(
            unreadNotifications = 0,
            content = SearchUiModel.Content.Empty
        ),
        SearchUiModel(
            unreadNotifications = 100,
            content = SearchUiModel.Content.Empty
        )
    )
)
