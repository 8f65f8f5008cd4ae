/*
 * Opens location targets in outside apps. A map address is URL-encoded into a directions query,
 * and a web link without a scheme is opened as http. Both kinds of intent go through the
 * `Intent.start` extension, which logs at WARN level and shows a toast when no app can handle the
 * intent.
 */
package com.m360.android.classroom.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.net.toUri
import com.m360.android.classroom.R
import com.m360.mobile.classroom.navigation.LocationNavigation
import com.m360.mobile.classroom.navigation.LocationNavigator
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log
import java.net.URLEncoder

internal class ContextLocationNavigator(private val context: Activity) : LocationNavigator {
    override fun navigate(navigation: LocationNavigation) {
        when (navigation) {
            is LocationNavigation.Map -> navigateToMap(navigation)
            is LocationNavigation.WebPage -> navigateToWebPage(navigation)
        }
    }

    private fun navigateToMap(navigation: LocationNavigation.Map) {
        // Spaces become "+", so "1 Rue X" is sent as "1+Rue+X".
        val query = URLEncoder.encode(navigation.address, Charsets.UTF_8.name())
        val intent = Intent(Intent.ACTION_VIEW, "http://maps.google.com/maps?daddr=$query".toUri())
        intent.start(context)
    }

    private fun navigateToWebPage(navigation: LocationNavigation.WebPage) {
        // Links without a scheme are opened as http
        val uri = navigation.hyperlink.toUri().takeIf { it.scheme != null }
            ?: navigation.hyperlink.let { "http://$it".toUri() }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.start(context)
    }

    /**
     * Only a missing handler app is caught; other exceptions from `startActivity` propagate.
     */
    private fun Intent.start(context: Context) {
        try {
            context.startActivity(this)
        } catch (e: ActivityNotFoundException) {
            Logger.log(e, Logger.Level.WARN)
            Toast.makeText(context, R.string.classroom_browser_not_found, Toast.LENGTH_SHORT).show()
        }
    }
}
