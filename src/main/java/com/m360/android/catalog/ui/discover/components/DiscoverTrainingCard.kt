/*
 * Shows a discover-section training entry through the shared TrainingCard. It tells TrainingCard
 * which entries carry data and how to pull the training out of them, and it uses MEDIUM size
 * unless the caller gives another.
 */
package com.m360.android.catalog.ui.discover.components

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.training.TrainingCard
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.design.TrainingUiModel

/**
 * getData casts without checking, so it expects only items that isData accepted; any other
 * Training subtype would throw ClassCastException.
 */
@Composable
fun DiscoverTrainingCard(
    item: DiscoverSectionUiModel.Trainings.Training,
    onTraining: (TrainingUiModel) -> Unit,
    mode: TrainingViewHolder.Mode = TrainingViewHolder.Mode.MEDIUM,
) = TrainingCard(
    item = item,
    isData = { it is DiscoverSectionUiModel.Trainings.Training.Data },
    getData = { (it as DiscoverSectionUiModel.Trainings.Training.Data).training },
    onTraining = onTraining,
    mode = mode,
)
