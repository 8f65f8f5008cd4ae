/*
 * Opens a media item in a viewer from any Context while a loading dialog is showing, then turns
 * the viewer's response into an alert. startPreview runs in a new coroutine on the main
 * dispatcher. It shows a cancellable progress dialog, waits on MediaViewerStarter.start, dismisses
 * the dialog, and maps each non-success response to a message. The private helpers only build the
 * dialogs.
 */
package com.m360.android.media.ui.navigator

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import androidx.annotation.StringRes
import com.m360.android.media.ui.R
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.log.report
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
@Deprecated(
    message = "Use MediaViewerStarter instead to control the loading and error UI",
)
class MediaPreviewStarter(
    private val mediaContentRepository: MediaContentRepository,
) {
    fun startPreview(context: Context, media: Media) {
        // Each call creates its own scope, and the only thing that cancels it is the progress
        // dialog's cancel listener.
        CoroutineScope(Dispatchers.main).launch {
            // Cancelling the dialog, by back press or an outside tap, calls cancel() on this
            // scope, so the coroutine is cancelled while it waits for the viewer to start.
            val progressDialog =
                createAndShowProgressDialog(context) { cancel() }
            val response =
                MediaViewerStarter(context, mediaContentRepository).start(
                    media
                )
            // A non-Activity context skips this check. For a finishing or destroyed Activity, the
            // coroutine stops before it touches any dialog.
            val activity = context as? Activity
            if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
                return@launch
            }
            progressDialog.dismiss()
            when (response) {
                MediaViewerStarter.Response.SUCCESS -> {}
                MediaViewerStarter.Response.ACTIVITY_NOT_FOUND -> {
                    // Reports a new exception alongside the alert, so the missing-viewer case is
                    // logged.
                    report(ActivityNotFoundException())
                    showError(context, R.string.alert_document_cannnot_be_opened)
                }
                MediaViewerStarter.Response.NOT_VIEWABLE_ON_MOBILE -> {
                    showError(context, R.string.error_media_not_viewable)
                }
                MediaViewerStarter.Response.SHOULD_BE_PLAYED_IN_ATTEMPT -> {
                    // This flow cannot play the media in an attempt, so it tells where it plays.
                    showError(context, R.string.error_media_in_attempt)
                }
                MediaViewerStarter.Response.DOWNLOAD_FAILED -> {
                    showError(context, R.string.error_download_file)
                }
            }
        }
    }

    private fun createAndShowProgressDialog(
        context: Context,
        cancelCallback: () -> Unit
    ): ProgressDialog {
        return ProgressDialog(context).apply {
            setMessage(context.getString(R.string.loading))
            setOnCancelListener {
                cancelCallback()
            }
            show()
        }
    }
    private fun showError(context: Context, @StringRes messageId: Int) {
        AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog)
            .setMessage(messageId)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }
}
