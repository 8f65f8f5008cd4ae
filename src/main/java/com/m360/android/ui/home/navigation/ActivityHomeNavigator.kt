/*
 * Builds a HomeActivity intent from each HomeNavigation request and starts it from the held
 * activity. The companion converts between the two tab enums by matching entry names.
 */
package com.m360.android.ui.home.navigation

import android.app.Activity
import com.m360.android.ui.home.HomeActivity
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.home.ui.HomeUiModel
import com.m360.mobile.navigation.HomeTab

class ActivityHomeNavigator(
    private val activity: Activity,
) : HomeNavigator {
    override fun navigate(navigation: HomeNavigation) {
        val intent =
            HomeActivity.createIntent(
                context = activity,
                tabId = navigation.tab.toId(),
                groupId = navigation.groupId,
                clearTask = navigation.clearBackStack,
                unsupportedUrl = navigation.unsupportedUrl,
            )
        activity.startActivity(intent)
    }

    companion object {
        /**
         * Yields null when no HomeTab entry has the same name, so both enums must keep matching
         * names for a tab to survive the trip.
         */
        fun HomeUiModel.Tab.Id.toTab() = HomeTab.entries.firstOrNull { it.name == name }

        /**
         * Yields null for unmatched names, and that null is what navigate passes as tabId.
         */
        fun HomeTab.toId() = HomeUiModel.Tab.Id.entries.firstOrNull { it.name == name }
    }
}
