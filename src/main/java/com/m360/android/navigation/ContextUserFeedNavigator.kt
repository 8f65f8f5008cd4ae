/*
 * Opens the UserFeedActivity of the user named by the navigation value; there is no variant
 * dispatch, so every UserFeedNavigation takes this route.
 */
package com.m360.android.navigation

import android.app.Activity
import com.m360.android.ui.feed.user.view.UserFeedActivity
import com.m360.mobile.feed.navigation.UserFeedNavigation
import com.m360.mobile.feed.navigation.UserFeedNavigator

class ContextUserFeedNavigator(
    private val context: Activity,
) : UserFeedNavigator {

    override fun navigate(navigation: UserFeedNavigation) {
        context.startActivity(
            UserFeedActivity.createIntent(context, navigation.userId),
        )
    }
}
