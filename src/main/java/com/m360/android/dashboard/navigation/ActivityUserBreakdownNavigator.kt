/*
 * Turns a user-breakdown navigation request into an intent for the user breakdown screen, using
 * only its session id, and starts it from the held activity.
 */
package com.m360.android.dashboard.navigation

import android.app.Activity
import com.m360.android.dashboard.ui.userbreakdown.view.UserBreakdownActivity
import com.m360.mobile.dashboard.navigation.UserBreakdownNavigation

internal class ActivityUserBreakdownNavigator(
    private val context: Activity,
) {
    fun navigate(navigation: UserBreakdownNavigation) {
        val intent = UserBreakdownActivity.createIntent(
            context = context,
            sessionId = navigation.sessionId,
        )
        context.startActivity(intent)
    }
}
