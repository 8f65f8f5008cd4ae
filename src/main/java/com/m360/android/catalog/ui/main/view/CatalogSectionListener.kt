/*
 * Adapts the catalog content view's listener to the training adapter's listener. See-all and
 * discover clicks both become a discover-more request for the bound section, while training clicks
 * pass straight through.
 */
package com.m360.android.catalog.ui.main.view

import com.m360.android.catalog.ui.main.model.CatalogSection
import com.m360.android.design.training.TrainingDiscoverUiModel
import com.m360.mobile.design.TrainingUiModel

/**
 * Binds one catalog section to the view listener, so every click can report which section it came
 * from.
 */
internal class CatalogSectionListener(
    private val section: CatalogSection,
    private val listener: CatalogContentView.Listener
) : TrainingAdapter.Listener {

    override fun onTrainingSeeAllClick() {
        listener.onDiscoverMoreClick(section)
    }

    /**
     * The discover model is not used; only the section is reported.
     */
    override fun onTrainingDiscoverClick(discoverUiModel: TrainingDiscoverUiModel) {
        listener.onDiscoverMoreClick(section)
    }

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        listener.onTrainingClick(trainingUiModel)
    }
}
