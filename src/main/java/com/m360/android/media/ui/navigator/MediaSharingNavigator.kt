/*
 * Shares a local media file through the system chooser. navigate turns the path into a
 * FileProvider content URI and wraps it in an ACTION_SEND intent, with a MIME type picked from the
 * file extension.
 */
package com.m360.android.media.ui.navigator

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.m360.android.media.ui.R
import com.m360.mobile.navigation.MediaSharingNavigation
import java.io.File

class MediaSharingNavigator(
    private val activity: Activity,
) {
    fun navigate(navigation: MediaSharingNavigation.ShareMedia) {
        activity.startActivity(
            Intent.createChooser(
                getShareMediaIntent(
                    getMediaUri(navigation.path)
                ),
                activity.getString(R.string.action_download_media),
            )
        )
    }

    private fun getShareMediaIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            // A path ending in "report.xlsx" yields "xlsx" and the spreadsheet type. Any other
            // extension, a name with no dot, or a null path falls back to PDF.
            type = when (uri.path?.substringAfterLast(".")) {
                "xls" -> "application/vnd.ms-excel"
                "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                else -> "application/pdf"
            }
            clipData = ClipData.newRawUri("", uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(
                Intent.EXTRA_STREAM,
                uri
            )
        }
    }

    private fun getMediaUri(path: String): Uri {
        val file = File(path)
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for the provider with this authority.
        return FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.provider",
            file
        )
    }
}
