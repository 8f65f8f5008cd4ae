/*
 * Turns a chosen profile menu entry into an analytics event; only the Certificates entry logs one,
 * and every other entry is silently ignored.
 */
package com.m360.mobile.profile.ui.myprofile.presenter

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.profile.ui.myprofile.model.MyProfileUiModel

class MyProfileAnalytics(
    private val analytics: AnalyticsManager
) {

    fun onMenuItem(menuItemId: MyProfileUiModel.MenuItem.Id) {
        when (menuItemId) {
            MyProfileUiModel.MenuItem.Id.Certificates -> {
                analytics.logEvent("certificate - open certificates")
            }

            else -> {}
        }
    }
}
