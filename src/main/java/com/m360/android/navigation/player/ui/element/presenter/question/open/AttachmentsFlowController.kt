/*
 * Opens an attachment for preview. A local file is opened by starting an activity from an intent
 * built for it. Without a file, the media is loaded by id from the repository on a background
 * thread, and its preview is started on the thread of uiHandler. If no app can open the file, a
 * toast is shown. A failed or empty repository result produces no feedback.
 */
package com.m360.android.navigation.player.ui.element.presenter.question.open

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Handler
import android.widget.Toast
import com.m360.android.R
import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.image.ImageManagerFactory
import com.m360.android.util.media.utils.OfflineMediaIntentFactory
import java.io.File
import kotlin.concurrent.thread

class AttachmentsFlowController(
    private val imageManagerFactory: ImageManagerFactory,
    private val elementRepository: CourseElementRepository,
    private val uiHandler: Handler
) {

    fun openAttachmentPreview(context: Context, attachment: Attachment) {
        // A local file takes priority, and mediaId is used only when file is null.
        attachment.file?.let {
            openFile(context, it)
        } ?: openMedia(context, attachment.mediaId)
    }

    private fun openFile(context: Context, file: File) {
        val mediaIntent = OfflineMediaIntentFactory().getMediaIntent(context, file)
        try {
            context.startActivity(mediaIntent)
        } catch (e: ActivityNotFoundException) {
            showUnsupportedFileAlert(context)
        }
    }

    private fun showUnsupportedFileAlert(context: Context) {
        Toast.makeText(context, R.string.alert_document_cannnot_be_opened, Toast.LENGTH_LONG).show()
    }

    private fun openMedia(context: Context, mediaId: String) {
        // Each call starts a new thread, so the repository lookup never runs on the caller's
        // thread.
        thread {
            // Only a successful result is handled, and a null media value is skipped without
            // notice.
            elementRepository.getMedia(mediaId, Freshness.DEFAULT).onSuccess { media ->
                media?.let {
                    // The preview is started through uiHandler, so it runs on that handler's
                    // thread and not on the background thread.
                    uiHandler.post {
                        imageManagerFactory.media(it).startPreview(context, it)
                    }
                }
            }
        }
    }
}
