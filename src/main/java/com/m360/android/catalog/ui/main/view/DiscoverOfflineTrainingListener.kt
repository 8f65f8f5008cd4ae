/*
 * Adapts DiscoverOfflineContentView.Listener to the training row's listener, forwarding only
 * training clicks to the wrapped listener.
 */
package com.m360.android.catalog.ui.main.view

import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingUiModel

internal class DiscoverOfflineTrainingListener(val listener: DiscoverOfflineContentView.Listener) : TrainingViewHolder.Listener {

  override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
    listener.onTrainingClick(trainingUiModel)
  }
}
