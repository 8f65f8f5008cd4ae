package com.m360.mobile.managerdashboard.ui.pathdashboard

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.managerdashboard.ui.mapper.mapLoadingItems
import com.m360.mobile.managerdashboard.ui.mapper.mapTrainingStats

/**
 * Stats get no values, so the error state shows empty statistics while still keeping the training
 * header.
 */
internal fun mapError(error: ErrorUiModel, training: PathDashboardUiModel.Training) = PathDashboardUiModel.Error(
    stats = mapTrainingStats(null, null, null),
    training = training,
    error = error,
)

/**
 * Placeholder rows use circular images, users start empty and no filter is checked until real data
 * arrives.
 */
internal fun PathDashboardUiModel.Training.mapLoading() = PathDashboardUiModel.Content(
    stats = mapTrainingStats(null, null, null),
    training = this,
    items = mapLoadingItems(DashboardListItemUiModel.Content.Image.Shape.Circle),
    users = emptyList(),
    areFiltersChecked = false,
)
