/*
 * Lists the catalog screen's possible states as a sealed hierarchy, so a value is exactly one of
 * them; Empty, Content, OfflineContent and FilteredContent each carry their own loading flag,
 * while Loading and Error hold no data.
 */
package com.m360.android.catalog.ui.main.model

import com.m360.mobile.design.TrainingUiModel

sealed class CatalogUiModel {

    object Loading : CatalogUiModel()

    data class Empty(
        val loading: Boolean,
    ) : CatalogUiModel()

    object Error : CatalogUiModel()

    data class Content(
        val sections: List<CatalogSection>,
        val loading: Boolean,
    ) : CatalogUiModel()

    /**
     * Holds a flat training list rather than sections.
     */
    data class OfflineContent(
        val trainings: List<TrainingUiModel>,
        val loading: Boolean,
    ) : CatalogUiModel()

    /**
     * Holds a flat training list under a filter title rather than sections.
     */
    data class FilteredContent(
        val filterTitle: String,
        val trainings: List<TrainingUiModel>,
        val loading: Boolean,
    ) : CatalogUiModel()
}
