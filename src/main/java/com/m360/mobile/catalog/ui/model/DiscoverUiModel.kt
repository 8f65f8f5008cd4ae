/*
 * Models the discover screen's states as a sealed hierarchy, so an exhaustive when must handle
 * loading, error, empty, sectioned content and offline content.
 */
package com.m360.mobile.catalog.ui.model

import com.m360.mobile.design.ErrorUiModel

sealed class DiscoverUiModel {
    data class Content(
        val sections: List<DiscoverSectionUiModel>,
        val loading: Boolean
    ) : DiscoverUiModel()

    /**
     * Offline content holds one flat list of trainings rather than sections.
     */
    data class OfflineContent(
        val trainings: List<DiscoverSectionUiModel.Trainings.Training>,
        val loading: Boolean
    ) : DiscoverUiModel()

    data object Loading : DiscoverUiModel()

    data class Empty(
        val illustration: Int,
        val title: String,
        val message: String,
        val actionTitle: String?
    ) : DiscoverUiModel()

    data class Error(val error: ErrorUiModel) : DiscoverUiModel()
}
