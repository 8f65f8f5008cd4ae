/*
 * Turns a LinkedIn share request into an analytics event and then a view intent started from the
 * held Activity. A Url request is recorded with true and opens its own address. An AppDownload
 * request is recorded with false and opens the Play Store listing for the LinkedIn app.
 */
package com.m360.android.certificate.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.m360.mobile.certificate.navigation.LinkedInShareNavigation
import com.m360.mobile.certificate.ui.CertificateAnalytics

internal class AndroidLinkedInShareNavigator(
    private val context: Activity,
    private val analytics: CertificateAnalytics
) : LinkedInShareNavigator {
    override fun navigate(shareNavigation: LinkedInShareNavigation) {
        when (shareNavigation) {
            is LinkedInShareNavigation.Url -> handleLinkedInLink(
                shareNavigation.url,
                shareNavigation.userId,
                shareNavigation.pathId
            )
            is LinkedInShareNavigation.AppDownload -> handleLinkedInAppDownload(
                shareNavigation.userId,
                shareNavigation.pathId
            )
        }
    }

    /**
     * The event is recorded before the store link opens.
     */
    private fun handleLinkedInAppDownload(userId: String, pathId: String) {
        analytics.onLinkedInShare(false, userId, pathId)
        openLink("https://play.google.com/store/apps/details?id=com.linkedin.android")
    }

    private fun handleLinkedInLink(url: String, userId: String, pathId: String) {
        analytics.onLinkedInShare(true, userId, pathId)
        openLink(url)
    }

    /**
     * Parses the string without checking it and lets the system choose which app handles the view
     * intent. The flag starts that app in a new task.
     */
    private fun openLink(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
