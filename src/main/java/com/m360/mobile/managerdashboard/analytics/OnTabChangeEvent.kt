/*
 * Analytics event for a tab change that stores the selection's name, lowercased, under the "tab"
 * property.
 */
package com.m360.mobile.managerdashboard.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardUiModel

class OnTabChangeEvent(tab: DashboardUiModel.Selection) : AnalyticsEvent(
    name = "manager dashboard - change tab",
    properties = mapOf("tab" to tab.name.lowercase())
)
