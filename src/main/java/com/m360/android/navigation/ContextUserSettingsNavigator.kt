/*
 * Opens UserSettingsActivity from the held activity; the intent comes from newIntent and takes no
 * data from the navigation value, so every call opens the same screen.
 */
package com.m360.android.navigation

import android.app.Activity
import com.m360.android.ui.settings.view.UserSettingsActivity
import com.m360.mobile.usersettings.navigation.UserSettingsNavigation
import com.m360.mobile.usersettings.navigation.UserSettingsNavigator

class ContextUserSettingsNavigator(
    private val context: Activity,
) : UserSettingsNavigator {

    override fun navigate(navigation: UserSettingsNavigation) {
        context.startActivity(UserSettingsActivity.newIntent(context))
    }
}
