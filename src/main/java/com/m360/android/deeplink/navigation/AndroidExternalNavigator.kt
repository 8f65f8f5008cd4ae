/*
 * Carries out external navigation requests on Android by turning each ExternalNavigation case into
 * an intent, a download or a confirmation step. Deep links and forced URLs open at once, while
 * plain URLs first ask the confirmation-status interactor in the activity's lifecycle scope, then
 * either open directly or show a dialog. Downloads go through the system DownloadManager after a
 * write-permission check. Every path depends on the hosting FragmentActivity for the package
 * manager, fragment manager, coroutine scope and system services.
 */
package com.m360.android.deeplink.navigation

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.m360.android.deeplink.ui.ExternalLinkConfirmationDialogFragment
import com.m360.android.util.extensions.requestWriteExternalPermissionIfNeeded
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.deeplink.core.interactor.ExternalNavigationConfirmationStatusInteractor
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.util.network.UrlConfigProvider
import kotlinx.coroutines.launch

class AndroidExternalNavigator(
    private val context: FragmentActivity,
    private val externalNavigationConfirmationStatusInteractor: ExternalNavigationConfirmationStatusInteractor,
    private val accountRepository: AccountRepository,
    private val urlConfigProvider: UrlConfigProvider,
) : ExternalNavigator {

    override fun navigate(navigation: ExternalNavigation) {
        when (navigation) {
            is ExternalNavigation.DeepLink -> navigateToDeepLink(navigation.path)
            is ExternalNavigation.ForceUrl -> navigateToUrl(navigation.url)
            is ExternalNavigation.Url -> checkConfirmation(navigation.url)
            is ExternalNavigation.Download -> navigateToDownload(navigation.downloadUrl, navigation.fileName)
        }
    }

    private fun navigateToUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }

        // Handlers from this app's own package are dropped so a web link is not routed back into
        // the app; when another app remains, the intent is pinned to the first match, otherwise it
        // goes out unpinned and the system chooses.
        val otherAppsToHandle = context.packageManager.queryIntentActivities(intent, 0)
            .filter { it.activityInfo.packageName != context.packageName }

        when {
            otherAppsToHandle.isNotEmpty() -> {
                intent.setPackage(otherAppsToHandle.first().activityInfo.packageName)
                context.startActivity(intent)
            }

            else -> context.startActivity(intent)
        }

    }

    @SuppressLint("ServiceCast")
    private fun navigateToDownload(downloadUrl: String, name: String?) {
        val isPermissionMissing = context.requestWriteExternalPermissionIfNeeded()

        // When the helper reports the permission as missing, nothing is enqueued and the download
        // is not retried here.
        if (isPermissionMissing) return

        val downloadReference: DownloadManager?
        val uri = downloadUrl.toUri()
        // Example: with no given name, a URL ending in /files/report.pdf saves as report.pdf; a
        // URL with no path segment saves as downloaded-file.
        val fileName = name ?: uri.lastPathSegment ?: "downloaded-file"
        val token = accountRepository.authentication?.apiTokens?.accessToken
        val request = DownloadManager.Request(uri)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // Only the app's own host gets the user's access token.
        if (uri.host.equals(urlConfigProvider.urlConfig.domain, ignoreCase = true)) {
            request.addRequestHeader("Authorization", "Bearer $token")
        }

        // A null service means the request is silently dropped at the enqueue below.
        downloadReference = ContextCompat.getSystemService(context, DownloadManager::class.java)

        downloadReference?.enqueue(request)
    }

    private fun navigateToDeepLink(path: String) {
        val uri = "com.360learning://$path".toUri()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }

    private fun checkConfirmation(url: String) {
        context.lifecycleScope.launch {
            // Only a Success response is acted on; any other outcome leaves the link unopened.
            when (val response = externalNavigationConfirmationStatusInteractor.status()) {
                is ExternalNavigationConfirmationStatusInteractor.Response.Success -> {
                    when {
                        response.automaticallyOpenExternalLink -> navigateToUrl(url)
                        else -> showConfirmationDialog(url)
                    }
                }
            }
        }
    }

    private fun showConfirmationDialog(url: String) {
        // The fragment manager keeps the dialog under this tag; the user's answer is handled by
        // the dialog, not by this class.
        ExternalLinkConfirmationDialogFragment.newInstance(url)
            .show(context.supportFragmentManager, "ExternalLinkConfirmationBottomSheet")
    }
}
