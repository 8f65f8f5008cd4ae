/*
 * Opens the my-profile screen from an Activity by handing the context's startActivity extension
 * two intents: one built by MyProfileActivity.newIntent, and a home intent looked up in Koin.
 */
package com.m360.android.profile

import android.app.Activity
import android.content.Intent
import com.m360.android.profile.myprofile.MyProfileActivity
import com.m360.android.util.extensions.startActivity
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.homeIntentQualifier
import com.m360.mobile.profile.navigation.MyProfileNavigation
import com.m360.mobile.profile.navigation.ProfileNavigator
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin

internal class ContextProfileNavigator(
    private val context: Activity,
) : ProfileNavigator {
    override fun navigate(
        profileNavigation: MyProfileNavigation,
    ) {
        context.startActivity(
            MyProfileActivity.newIntent(context),
            getKoin().get(qualifier = homeIntentQualifier) {
                parametersOf(HomeTab.MyWork)
            } as Intent,
        )
    }
}
