/*
 * Describes what the managee path dashboard sheet shows: a title plus exactly one of three content
 * kinds, an item list, an empty state or an error.
 */
package com.m360.mobile.managerdashboard.ui.manageepathdashboard

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel

data class ManageePathDashboardUiModel(
    val title: String,
    val content: Content,
) {
    sealed class Content

    data class Items(val items: List<DashboardListItemUiModel>) : Content()
    data object Empty : Content()
    data class Error(val error: ErrorUiModel) : Content()
}
