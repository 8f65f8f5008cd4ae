/*
 * Turns a UserNavigation request into an Intent for either the user list screen or a user profile
 * screen. It starts that intent from the given activity, passing a HomeActivity intent along with
 * it.
 */
package com.m360.android.navigation.userprofile.view

import android.app.Activity
import com.m360.android.ui.home.HomeActivity
import com.m360.android.navigation.user.list.view.UserListActivity
import com.m360.android.util.extensions.startActivity
import com.m360.mobile.user.navigation.UserNavigation
import com.m360.mobile.user.navigation.UserNavigator

class ActivityUserNavigator(private val activity: Activity) : UserNavigator {

    override fun navigate(navigation: UserNavigation) {
        // The when is an expression whose result is the intent handed to startActivity. A null
        // title or subtitle is replaced with String() before the list intent is built.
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
