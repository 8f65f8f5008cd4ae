/*
 * Shares a downloaded file with other apps, or warns with a popup when it isn't downloaded yet.
 * The file path becomes a content URI through FileProvider, goes into an ACTION_SEND intent whose
 * MIME type comes from the file extension, and is handed to a system chooser. The isPdf flag only
 * picks which strings are shown; it never affects the MIME type.
 */
package com.m360.android.media.ui

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.popup.PopupDialogFragment
import java.io.File

class MediaSharingNavigator(
    private val activity: FragmentActivity
) {
    fun onShareMedia(mediaFilePath: String, isPdf: Boolean) {
        // A null URI ends the call here, so no chooser is shown.
        val mediaUri = getMediaUri(mediaFilePath) ?: return
        val shareIntent = getShareMediaIntent(mediaUri)
        // The chooser title follows isPdf, while the MIME type is picked separately from the file
        // extension below.
        val chooserText =
            if (isPdf) R.string.action_download_sheet else R.string.action_download_media
        val chooserIntent = Intent.createChooser(shareIntent, activity.getString(chooserText))

        activity.startActivity(chooserIntent)
    }

    private fun getShareMediaIntent(mediaUri: Uri): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            // The MIME type comes from the text after the last dot, so ".../report.xlsx" gives
            // "xlsx". A path with no dot, a null path or any other extension all fall back to PDF.
            type = when (mediaUri.path?.substringAfterLast(".")) {
                "xls" -> "application/vnd.ms-excel"
                "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                else -> "application/pdf"
            }
            // Putting the URI in clipData lets the read grant added below cover it, since grant
            // flags apply to the intent's data and clip data, not to EXTRA_STREAM alone.
            clipData = ClipData.newRawUri("", mediaUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, mediaUri)
        }
    }

    private fun getMediaUri(filePath: String): Uri? {
        val mediaFile: File = File(filePath)
        // The authority is the app's package name plus ".provider", and FileProvider maps the file
        // only if it lies under paths configured for that authority.
        return FileProvider.getUriForFile(
            activity,
            activity.applicationContext.packageName + ".provider",
            mediaFile
        )
    }

    fun onMediaIsNotDownloaded(isPdf: Boolean) {
        val titleRes =
            if (isPdf) R.string.download_sheet_alert_not_ready_title else R.string.download_media_alert_not_ready_title
        val messageRes =
            if (isPdf) R.string.download_sheet_alert_not_ready_description else R.string.download_media_alert_not_ready_description
        val title = activity.getString(titleRes)
        val message = activity.getString(messageRes)
        // The popup can't be cancelled, so its single OK button, tagged "okButton", is the only
        // way to close it.
        PopupDialogFragment.newWhiteHeaderInstance(
            title = title,
            message = message,
            buttons = listOf(
                Triple(
                    first = activity.getString(R.string.ok),
                    second = "okButton",
                    third = M360ButtonStyle.Primary,
                )
            ),
            icon = R.drawable.ic_popup_info_new,
            isCancellable = false,
        ).show(activity.supportFragmentManager, "")
    }
}
