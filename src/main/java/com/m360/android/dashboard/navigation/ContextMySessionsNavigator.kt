/*
 * Implements the my-sessions navigator by starting the my-sessions screen from the activity it was
 * built with; the request takes no arguments.
 */
package com.m360.android.dashboard.navigation

import android.app.Activity
import com.m360.android.dashboard.ui.mysessions.view.MySessionsActivity
import com.m360.mobile.dashboard.navigation.MySessionsNavigator

class ContextMySessionsNavigator(private val activity: Activity) : MySessionsNavigator {

    override fun navigateToMySessions() {
        val intent = MySessionsActivity.createIntent(activity)
        activity.startActivity(intent)
    }
}
