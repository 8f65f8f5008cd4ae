/*
 * Sends the user back to LandingActivity, optionally carrying a URL from the navigation value as
 * the intent's data.
 */
package com.m360.android.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.m360.android.ui.landing.view.LandingActivity
import com.m360.mobile.landing.navigation.LandingNavigation
import com.m360.mobile.landing.navigation.LandingNavigator

class ContextLandingNavigator(
    private val context: Activity,
) : LandingNavigator {

    override fun navigate(navigation: LandingNavigation) {
        when (navigation) {
            is LandingNavigation.Landing -> navigateToLandingActivity(navigation)
        }
    }

    private fun navigateToLandingActivity(navigation: LandingNavigation.Landing) {
        val intent =
            LandingActivity
                .newIntent(context)
                .setData(navigation.url?.let { Uri.parse(it) })
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
        context.startActivity(intent)
    }
}
