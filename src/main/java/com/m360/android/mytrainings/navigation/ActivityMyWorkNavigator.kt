/*
 * Turns each MyWorkNavigation request into an Android screen launch. navigate picks a helper by
 * request type; the helper builds the target screen's intent from the held activity and starts it
 * there, keeping no state between calls.
 */
package com.m360.android.mytrainings.navigation

import android.app.Activity
import com.m360.android.mytrainings.ui.detail.MyWorkDetailActivity
import com.m360.android.mytrainings.ui.history.MyWorkHistoryActivity
import com.m360.mobile.mytrainings.navigation.MyWorkNavigation
import com.m360.mobile.mytrainings.navigation.MyWorkNavigator

class ActivityMyWorkNavigator(private val activity: Activity) : MyWorkNavigator {

    override fun navigate(navigation: MyWorkNavigation) {
        when (navigation) {
            is MyWorkNavigation.Detail -> navigateToDetail(navigation)
            is MyWorkNavigation.History -> navigateToHistory()
        }
    }

    private fun navigateToHistory() {
        val intent = MyWorkHistoryActivity.createIntent(activity)
        activity.startActivity(intent)
    }

    private fun navigateToDetail(navigation: MyWorkNavigation.Detail) {
        // Only the section id from the request reaches the detail screen's intent.
        val intent = MyWorkDetailActivity.createIntent(activity, navigation.sectionId)
        activity.startActivity(intent)
    }
}
