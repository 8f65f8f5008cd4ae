/*
 * Shows the send-reminder dialog for a navigation request, with its session id and user ids, on
 * the given fragment manager.
 */
package com.m360.android.dashboard.navigation

import androidx.fragment.app.FragmentManager
import com.m360.android.dashboard.ui.sendreminder.view.SendReminderDialogFragment
import com.m360.mobile.dashboard.navigation.SendReminderNavigation

internal class ActivitySendReminderNavigator(
    private val fragmentManager: FragmentManager,
) {
    fun navigate(navigation: SendReminderNavigation) {
        val fragment = SendReminderDialogFragment.newInstance(
            sessionId = navigation.sessionId,
            userIds = navigation.userIds,
        )
        // A null tag adds the dialog without a tag, so it can't be looked up by tag later.
        fragment.show(fragmentManager, null)
    }
}
