/*
 * Handles media-sharing navigation for a fragment activity. A downloaded file is exposed through a
 * FileProvider content URI and handed to the system share chooser. Media that is not yet
 * downloaded shows an information popup instead. The isPdf flag only switches between sheet and
 * media wording.
 */
package com.m360.android.media.ui.navigator

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.popup.PopupDialogFragment
import com.m360.android.media.ui.R
import com.m360.mobile.navigation.MediaSharingNavigation
import com.m360.mobile.navigation.MediaSharingNavigator
import java.io.File

internal class ActivityMediaSharingNavigator(private val activity: FragmentActivity) :
    MediaSharingNavigator {
    override fun navigate(navigation: MediaSharingNavigation) {
        when (navigation) {
            is MediaSharingNavigation.ShareMedia -> shareMedia(navigation.path, navigation.isPdf)
            is MediaSharingNavigation.MediaIsNotDownloaded -> showWaitingDownloadPopup(navigation.isPdf)
        }
    }

    private fun shareMedia(path: String, isPdf: Boolean) {
        // A null URI ends the call without opening any chooser.
        val mediaUri = getMediaUri(path) ?: return
        val shareMediaIntent = getShareMediaIntent(mediaUri)
        activity.startActivity(
            Intent.createChooser(
                shareMediaIntent,
                activity.getString(if (isPdf) R.string.action_download_sheet else R.string.action_download_media),
            ),
        )
    }

    private fun getMediaUri(path: String): Uri? {
        val file = File(path)
        // The authority is the application package name plus ".provider", so a FileProvider must
        // be declared under that authority; getUriForFile throws if the file lies outside its
        // configured paths.
        return FileProvider.getUriForFile(activity, "${activity.applicationContext.packageName}.provider", file)
    }

    private fun getShareMediaIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            // The type comes from the text after the last dot of the URI path: "report.xlsx" gives
            // the spreadsheetml type and "xls" gives the Excel type, while anything else,
            // including a null path, falls back to PDF.
            type = when (uri.path?.substringAfterLast(".")) {
                "xls" -> "application/vnd.ms-excel"
                "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                else -> "application/pdf"
            }
            // Putting the URI in clipData as well as in EXTRA_STREAM lets the read-permission
            // grant reach the app picked in the chooser.
            clipData = ClipData.newRawUri("", uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, uri)
        }
    }


    /**
     * The popup has a single primary OK button tagged "okButton" and is added with an empty
     * fragment tag.
     */
    private fun showWaitingDownloadPopup(isPdf: Boolean) {
        PopupDialogFragment.newWhiteHeaderInstance(
            title = activity.getString(if (isPdf) R.string.download_sheet_alert_not_ready_title else R.string.download_media_alert_not_ready_title),
            message = activity.getString(if (isPdf) R.string.download_sheet_alert_not_ready_description else R.string.download_media_alert_not_ready_description),
            buttons = listOf(
                Triple(first = activity.getString(R.string.ok), second = "okButton", third = M360ButtonStyle.Primary),
            ),
            icon = R.drawable.ic_popup_info_new,
        ).show(activity.supportFragmentManager, "")
    }
}
