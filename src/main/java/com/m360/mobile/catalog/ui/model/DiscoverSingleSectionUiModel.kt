/*
 * Models a single discover section screen as loading, an error, or a list of trainings with a
 * load-more flag.
 */
package com.m360.mobile.catalog.ui.model

import com.m360.mobile.design.ErrorUiModel

sealed class DiscoverSingleSectionUiModel {
    object Loading : DiscoverSingleSectionUiModel()

    data class Error(val error: ErrorUiModel) : DiscoverSingleSectionUiModel()

    data class Content(
        val trainings: List<DiscoverSectionUiModel.Trainings.Training>,
        val loadMore: Boolean
    ) : DiscoverSingleSectionUiModel()
}
