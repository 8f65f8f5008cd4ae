/*
 * Binds one trainings section to DiscoverContentView.Listener so that clicks from a
 * TrainingAdapter report that section. Both the see-all and the discover clicks call
 * onDiscoverMoreClick with this section, while training clicks pass on only the training.
 */
package com.m360.android.catalog.ui.main.view

import com.m360.android.design.training.TrainingDiscoverUiModel
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.design.TrainingUiModel

internal class DiscoverSectionListener(
  private val section: DiscoverSectionUiModel.Trainings,
  private val listener: DiscoverContentView.Listener
) : TrainingAdapter.Listener {

  override fun onTrainingSeeAllClick() {
    listener.onDiscoverMoreClick(section)
  }

  override fun onTrainingDiscoverClick(discoverUiModel: TrainingDiscoverUiModel) {
    listener.onDiscoverMoreClick(section)
  }

  override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
    listener.onTrainingClick(trainingUiModel)
  }

}
