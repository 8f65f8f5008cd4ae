/*
 * Opens ManagerDashboardActivity on a given dashboard target, using the activity it was created
 * with as the context.
 */
package com.m360.mobile.managerdashboard.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.m360.android.util.extensions.startActivity
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.homeIntentQualifier
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin

internal class ContextManagerDashboardNavigator(
    private val context: FragmentActivity,
) : ManagerDashboardNavigator {
    override fun navigate(navigation: ManagerDashboardNavigation) {
        // The startActivity extension gets two intents: the dashboard intent, and a home intent
        // resolved from Koin's root scope with homeIntentQualifier and the My Work tab as its
        // parameter.
        context.startActivity(
            ManagerDashboardActivity.createIntent(context, navigation),
            getKoin()
                .scopeRegistry
                .rootScope
                .get<Intent>(
                    parameters = { parametersOf(HomeTab.MyWork) },
                    qualifier = homeIntentQualifier,
                ),
        )
    }
}
