/*
 * Builds the error and loading states for the managee dashboard, each keeping the header it is
 * given.
 */
package com.m360.mobile.managerdashboard.ui.manageedashboard

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.managerdashboard.ui.mapper.mapLoadingItems

internal fun mapError(
    error: ErrorUiModel,
    managee: ManageeDashboardUiModel.Managee,
) = ManageeDashboardUiModel(
    managee = managee,
    content = ManageeDashboardUiModel.Error(error = error),
)

internal fun mapLoading(
    managee: ManageeDashboardUiModel.Managee,
) = ManageeDashboardUiModel(
    managee = managee,
    content = ManageeDashboardUiModel.Items(mapLoadingItems(DashboardListItemUiModel.Content.Image.Shape.Squircle)),
)
