package com.m360.android.search.ui.main.view.searchViews

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.m360.mobile.search.ui.main.SearchUiModel

/**
 * Preview samples, all with empty content.
 */
internal class SearchUiModelProvider : CollectionPreviewParameterProvider<SearchUiModel>(
    listOf(
        SearchUiModel(
            content = SearchUiModel.Content.Empty
        ),
        SearchUiModel(
            content = SearchUiModel.Content.Empty
        ),
        SearchUiModel(
            content = SearchUiModel.Content.Empty
        )
    )
)
