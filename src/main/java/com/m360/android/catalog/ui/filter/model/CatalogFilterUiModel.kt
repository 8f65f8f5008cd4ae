/*
 * Filter screen state: categories, validation button visibility and results text.
 */
package com.m360.android.catalog.ui.filter.model

data class CatalogFilterUiModel(
    val categories: List<CatalogFilterCategory>,
    val isValidationVisible: Boolean,
    val resultsFoundText: String
)
