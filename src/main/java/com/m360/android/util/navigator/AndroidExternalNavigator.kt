/*
 * Turns an ExternalNavigation value into an Android action launched from the held Activity. URLs
 * and deep links become ACTION_VIEW intents, and downloads are handed to the system
 * DownloadManager. navigate is the only public entry point and picks one private handler by the
 * value's subtype.
 */
package com.m360.android.util.navigator

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import com.m360.android.util.extensions.requestWriteExternalPermissionIfNeeded
import com.m360.mobile.util.navigation.ExternalNavigation
import com.m360.mobile.util.navigation.ExternalNavigator

class AndroidExternalNavigator(
    private val context: Activity,
) : ExternalNavigator {
    override fun navigate(navigation: ExternalNavigation) {
        when (navigation) {
            is ExternalNavigation.DeepLink -> navigateToDeepLink(navigation.path)
            is ExternalNavigation.Download -> navigateToDownload(navigation.downloadUrl, navigation.fileName)
            is ExternalNavigation.Url -> navigateToUrl(navigation.url)
        }
    }

    private fun navigateToUrl(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }

    private fun navigateToDownload(downloadUrl: String, name: String?) {
        // A true result from the permission helper ends the call before any request is built, so
        // nothing is downloaded on that call.
        if (context.requestWriteExternalPermissionIfNeeded()) return
        val uri = Uri.parse(downloadUrl)
        val fileName = name ?: uri.lastPathSegment ?: "downloaded-file"

        val request = DownloadManager.Request(uri)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // If the DownloadManager service cannot be obtained, the ?. call skips enqueue and the
        // download is dropped without an error.
        ContextCompat.getSystemService(context, DownloadManager::class.java)?.enqueue(request)
    }

    private fun navigateToDeepLink(path: String) {
        val uri = Uri.parse("com.example://$path")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }
}
