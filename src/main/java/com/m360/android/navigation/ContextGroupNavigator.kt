/*
 * Opens a group's page or its member list from the held activity, passing only the groupId taken
 * from the GroupNavigation variant.
 */
package com.m360.android.navigation

import android.app.Activity
import com.m360.android.mygroups.ui.group.GroupActivity
import com.m360.android.mygroups.ui.groupmembers.GroupMembersActivity
import com.m360.mobile.navigation.GroupNavigation
import com.m360.mobile.navigation.GroupNavigator

class ContextGroupNavigator(
    private val context: Activity,
) : GroupNavigator {

    override fun navigate(navigation: GroupNavigation) {
        when (navigation) {
            is GroupNavigation.Group -> navigateToGroup(navigation.groupId)
            is GroupNavigation.Members -> navigateToMembers(navigation.groupId)
        }
    }

    private fun navigateToGroup(groupId: String) {
        context.startActivity(GroupActivity.createIntent(context, groupId))
    }

    private fun navigateToMembers(groupId: String) {
        // The members screen exposes createIntent through its Factory object rather than directly
        // on the activity class.
        context.startActivity(GroupMembersActivity.Factory.createIntent(context, groupId))
    }
}
