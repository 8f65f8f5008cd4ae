/*
 * Starts AccountCreationActivity from the held activity with the event's sign token and route. It
 * adds no flags, so the new screen sits above the caller in the same task.
 */
package com.m360.android.login.navigation

import android.app.Activity
import com.m360.android.login.ui.accountcreation.AccountCreationActivity
import com.m360.mobile.login.navigation.CreateAccountNavigation
import com.m360.mobile.login.navigation.CreateAccountNavigator

class ContextCreateAccountNavigator(private val context: Activity) : CreateAccountNavigator {

    override fun navigate(navigation: CreateAccountNavigation) {
        val intent = AccountCreationActivity.newIntent(
            context,
            navigation.signToken,
            navigation.route
        )
        context.startActivity(intent)
    }

}
