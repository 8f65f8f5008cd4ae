/*
 * Adapts the offline content view's listener to the training view holder's listener interface,
 * passing each clicked training through unchanged.
 */
package com.m360.android.catalog.ui.main.view

import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingUiModel

/**
 * Forwards training clicks to the catalog's offline view listener.
 */
internal class CatalogOfflineTrainingListener(val listener: CatalogOfflineContentView.Listener) : TrainingViewHolder.Listener {

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        listener.onTrainingClick(trainingUiModel)
    }
}
