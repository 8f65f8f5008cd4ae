/*
 * Adapts a training-card click to the discover content listener, passing the clicked training
 * model through unchanged.
 */
package com.m360.android.catalog.ui.main.view

import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingUiModel

internal class CatalogTrainingListener(val listener: DiscoverContentView.Listener) : TrainingViewHolder.Listener {
    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        listener.onTrainingClick(trainingUiModel)
    }
}
