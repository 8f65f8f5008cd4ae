/*
 * Turns each UserNavigation into the intent for its screen and starts it from the wrapped
 * activity. A user list gets the title, subtitle and user ids from the navigation, and a profile
 * gets the one user id.
 */
package com.m360.android.ui.userprofile.view

import android.app.Activity
import com.m360.android.ui.home.HomeActivity
import com.m360.android.ui.user.list.view.UserListActivity
import com.m360.android.util.extensions.startActivity
import com.m360.mobile.navigation.UserNavigation
import com.m360.mobile.navigation.UserNavigator

/**
 * Starts user screens from [activity]. [HomeActivity] is handed to startActivity along with the
 * target intent, as the back destination when there is no screen behind.
 */
class ActivityUserNavigator(private val activity: Activity) : UserNavigator {

    override fun navigate(navigation: UserNavigation) {
        // The when is used as an expression, so it must cover every UserNavigation case; both
        // branches yield an intent for the single startActivity call, and a new case will not
        // compile until it is handled here.
        when (navigation) {
            is UserNavigation.List -> UserListActivity.createIntent(
                context = activity,
                title = navigation.title ?: String(),
                subtitle = navigation.subtitle ?: String(),
                userIds = navigation.userIds
            )

            is UserNavigation.Profile -> UserProfileActivity.createIntent(
                context = activity,
                userId = navigation.userId
            )
        }.let { intent ->
            activity.startActivity(
                intent,
                HomeActivity.createIntent(activity)
            )
        }
    }
}
