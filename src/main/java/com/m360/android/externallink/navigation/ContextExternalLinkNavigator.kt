/*
 * Opens the external links list screen when shared code asks for external-link navigation on
 * Android.
 */
package com.m360.android.externallink.navigation

import android.app.Activity
import android.content.Intent
import com.m360.android.externallink.ui.list.UserExternalLinksActivity
import com.m360.mobile.externallink.navigation.ExternalLinkNavigator

class ContextExternalLinkNavigator(
    private val context: Activity,
) : ExternalLinkNavigator {
    override fun navigateToExternalLinks() {
        // Starting from an Activity context means no new-task flag is needed.
        context.startActivity(Intent(context, UserExternalLinksActivity::class.java))
    }
}
