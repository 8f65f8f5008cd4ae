/*
 * Opens the session stats screen for a session id by building its intent and starting it from the
 * held activity.
 */
package com.m360.android.dashboard.navigation

import android.app.Activity
import com.m360.android.dashboard.ui.session.view.SessionStatsActivity

internal class ActivitySessionStatsNavigator(
    private val context: Activity,
) {
    fun navigateToSessionStats(sessionId: String) {
        val intent = SessionStatsActivity.createIntent(
            context = context,
            sessionId = sessionId,
        )
        context.startActivity(intent)
    }
}
