/*
 * Turns each RusticiNavigation into an Android screen change by starting activities from the given
 * Activity.
 */
package com.m360.android.rustici.navigation

import android.app.Activity
import android.content.Intent
import com.m360.android.rustici.ui.view.OfflinePlayerActivity
import com.m360.mobile.rustici.navigation.RusticiNavigation
import com.m360.mobile.rustici.navigation.RusticiNavigator

class AndroidRusticiNavigator(private val activity: Activity) : RusticiNavigator {

    override fun navigate(rusticiNavigation: RusticiNavigation) {
        // Only PlayerOffline is handled, and each call launches a new OfflinePlayerActivity with
        // no extras.
        when (rusticiNavigation) {
            is RusticiNavigation.PlayerOffline -> {
                activity.startActivity(Intent(activity, OfflinePlayerActivity::class.java))
            }
        }
    }
}
