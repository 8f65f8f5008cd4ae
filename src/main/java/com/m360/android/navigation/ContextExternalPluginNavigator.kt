/*
 * Opens ExternalPluginActivity on a web page chosen by the ExternalPluginNavigation variant.
 * Enrollment builds its page URL from the configured app URL plus the path and session ids, and
 * also passes the path id to the activity. MyClassrooms and TrainingNeeds load the URL carried by
 * the navigation value unchanged.
 */
package com.m360.android.navigation

import android.app.Activity
import com.m360.android.externalplugin.ui.ExternalPluginActivity
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigation
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigator
import com.m360.mobile.util.network.UrlConfigProvider

class ContextExternalPluginNavigator(
    private val context: Activity,
    private val urlConfigProvider: UrlConfigProvider,
) : ExternalPluginNavigator {

    override fun navigate(navigation: ExternalPluginNavigation) {
        when (navigation) {
            is ExternalPluginNavigation.Enrollment -> navigateToEnrollmentPlugin(navigation)
            is ExternalPluginNavigation.MyClassrooms -> navigateToMyClassroomsPlugin(navigation)
            is ExternalPluginNavigation.TrainingNeeds -> navigateToTrainingNeedsPlugin(navigation)
        }
    }

    private fun navigateToEnrollmentPlugin(navigation: ExternalPluginNavigation.Enrollment) {
        // The ids go into a query placed after the # fragment, so they are read by the hosted
        // page's client-side routing rather than sent to the server with the request.
        val pluginUrl =
            "${urlConfigProvider.urlConfig.appUrl}/plugin-hosting/acme/#/enrollment?" +
                "pathId=${navigation.pathId}&sessionId=${navigation.pathSessionId}"

        context.startActivity(
            ExternalPluginActivity.createIntent(
                context = context,
                pageUrl = pluginUrl,
                pathId = navigation.pathId,
            ),
        )
    }

    /**
     * Unlike enrollment, no path id is passed here, and the page URL comes straight from the
     * navigation value.
     */
    private fun navigateToMyClassroomsPlugin(navigation: ExternalPluginNavigation.MyClassrooms) {
        val intent =
            ExternalPluginActivity.createIntent(
                context = context,
                pageUrl = navigation.url,
            )
        context.startActivity(intent)
    }

    private fun navigateToTrainingNeedsPlugin(navigation: ExternalPluginNavigation.TrainingNeeds) {
        val intent =
            ExternalPluginActivity.createIntent(
                context = context,
                pageUrl = navigation.url,
            )
        context.startActivity(intent)
    }
}
