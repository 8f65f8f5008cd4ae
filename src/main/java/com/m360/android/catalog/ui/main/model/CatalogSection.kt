/*
 * Bundles one catalog section's id and title with its trainings and an optional discover-more
 * entry, as one immutable value.
 */
package com.m360.android.catalog.ui.main.model

import com.m360.android.catalog.core.entity.CatalogSectionId
import com.m360.android.design.training.TrainingDiscoverUiModel
import com.m360.mobile.design.TrainingUiModel

data class CatalogSection(
    val sectionId: CatalogSectionId,
    val title: String,
    val trainings: List<TrainingUiModel>,
    val discoverMore: TrainingDiscoverUiModel?,
)
