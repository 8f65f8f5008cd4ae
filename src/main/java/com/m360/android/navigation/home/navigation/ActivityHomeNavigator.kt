/*
 * Turns a home navigation request into an intent that opens HomeActivity on the requested tab and
 * group, optionally clearing the task.
 */
package com.m360.android.navigation.home.navigation

import android.app.Activity
import com.m360.android.ui.home.HomeActivity
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.home.ui.HomeUiModel
import com.m360.mobile.navigation.HomeTab

internal class ActivityHomeNavigator(private val activity: Activity) : HomeNavigator {

    companion object {
        /**
         * Tab ids and HomeTab values are matched by enum name, so a name with no counterpart
         * yields null instead of failing.
         */
        fun HomeUiModel.Tab.Id.toTab() = HomeTab.entries
            .firstOrNull { it.name == this.name }

        fun HomeTab.toId() = HomeUiModel.Tab.Id.entries
            .firstOrNull { it.name == this.name }
    }

    override fun navigate(navigation: HomeNavigation) {
        val intent = HomeActivity.createIntent(
            context = activity,
            tabId = navigation.tab.toId(),
            groupId = navigation.groupId,
            clearTask = navigation.clearBackStack,
        )

        activity.startActivity(intent)
    }
}
