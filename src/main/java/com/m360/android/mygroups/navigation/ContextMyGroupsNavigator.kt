/*
 * Routes every My Groups navigation request to the My Groups screen by starting its activity from
 * the held activity.
 */
package com.m360.android.mygroups.navigation

import android.app.Activity
import com.m360.android.mygroups.ui.mygroups.MyGroupsActivity
import com.m360.mobile.mygroups.navigation.MyGroupsNavigation
import com.m360.mobile.mygroups.navigation.MyGroupsNavigator

internal class ContextMyGroupsNavigator(
    private val context: Activity
) : MyGroupsNavigator {

    /**
     * The navigation value is not inspected, so every request opens the same screen.
     */
    override fun navigate(navigation: MyGroupsNavigation) =
        navigateToMyGroups()

    private fun navigateToMyGroups() =
        context.startActivity(MyGroupsActivity.Factory.createIntent(context))
}
