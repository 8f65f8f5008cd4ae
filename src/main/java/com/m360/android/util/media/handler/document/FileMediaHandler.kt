/*
 * Handles generic file media whose icon and background color are given by the constructor, so one
 * class serves several file types. Media converted to PDF on the server opens in PdfViewerActivity
 * by id. Other media is downloaded through FileManager in a coroutine on the main dispatcher,
 * behind a cancelable progress dialog. It then hands back an intent for the local file from
 * OfflineMediaIntentFactory, or shows an error dialog instead. URLs are built on mediaApiUrl from
 * the base class.
 */
package com.m360.android.util.media.handler.document

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent

import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.media.ui.viewer.pdf.view.PdfViewerActivity
import com.m360.android.offline.download.FileManager
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.android.util.media.handler.base.BaseMediaHandler
import com.m360.android.util.media.utils.OfflineMediaIntentFactory
import com.m360.mobile.util.coroutines.Dispatchers

import java.io.File

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * fileManager is kept as a property because the download steps below use it; symbol and
 * backgroundColor are resource ids returned as they are.
 */
class FileMediaHandler(
    private val fileManager: FileManager,
    api: Api,
    private val symbol: Int,
    private val backgroundColor: Int
) : BaseMediaHandler(fileManager, api) {

    override fun getSymbol(media: SimpleMedia): Int = symbol

    override fun getBackgroundColor(): Int = backgroundColor

    /**
     * Converted media gets the same "/pdf" proxy path that PdfMediaHandler uses; other media gets
     * the plain proxy path.
     */
    override fun getFullMediaUrl(media: Media): String {
        return if (media.convertedToPdf) {
            "${mediaApiUrl}/medias/proxy/${media.company}/${media.id}/pdf"
        } else {
            "${mediaApiUrl}/medias/proxy/${media.company}/${media.id}"
        }
    }

    override fun getMediaPreviewUrl(media: SimpleMedia, thumbnail: Boolean): String {
        return "${mediaApiUrl}/medias/get/slideshow/${media.id}?company=${media.companyId}&thumbnail=$thumbnail"
    }

    override fun createViewIntent(context: Context, media: Media, intentCreated: (Intent?) -> Unit) {
        if (media.convertedToPdf) {
            intentCreated(Intent(PdfViewerActivity.Factory.createIntent(context, media.id)))
        } else {
            downloadAndCreateFileIntent(context, media, intentCreated)
        }
    }

    private fun downloadAndCreateFileIntent(context: Context, media: Media, intentCreated: (Intent?) -> Unit) {
        // Each call makes a fresh scope with no parent job, so this coroutine is not cancelled
        // along with the caller.
        CoroutineScope(Dispatchers.main).launch {

            // Cancelling the dialog asks FileManager to stop this download; its cancel callback
            // then cancels the suspended downloadFile, which ends this coroutine.
            val progressDialog = createAndShowProgressDialog(context) {
                fileManager.cancelDownload(media.id)
            }
            val file = downloadFile(media)
            // If the context is a finishing or destroyed Activity, the coroutine stops without
            // dismissing the dialog or calling intentCreated; non-Activity contexts skip this
            // check.
            val activity = context as? Activity
            if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
                return@launch
            }
            progressDialog.dismiss()

            // A null file means the download reported an error.
            if (file != null) {
                intentCreated(OfflineMediaIntentFactory().getMediaIntent(context, file))
            } else {
                AlertDialog.Builder(context)
                        .setMessage(R.string.error_download_file)
                        .setPositiveButton(android.R.string.ok) { _, _ -> }.show()
            }
        }
    }

    /**
     * Turns the callback-based download into a suspend call: error resumes with null, finished
     * resumes with the stored offline file looked up by id and extension, and cancel cancels the
     * coroutine.
     */
    private suspend fun downloadFile(media: Media): File? {
        return suspendCancellableCoroutine<File?> { continuation ->
            val downloadListener = object : DownloadCallback {

                override fun error(e: Exception?, id: String) {
                    continuation.resume(null)
                }

                override fun started(id: String) {}

                override fun finished(id: String) {
                    val downloadedFile = fileManager.getOfflineMediaFile(media.id, media.extension)
                    continuation.resume(downloadedFile)
                }

                override fun cancel(id: String) {
                    continuation.cancel()
                }
            }

            // This runs only for media not converted to PDF, so the URL passed is the plain proxy
            // path.
            fileManager.downloadMedia(media, getFullMediaUrl(media), downloadListener, null)
        }
    }

    /**
     * The dialog is shown before it is returned, so the caller only dismisses it.
     */
    private fun createAndShowProgressDialog(context: Context, cancelCallback: () -> Unit): ProgressDialog {
        val progressDialog = ProgressDialog(context)
        progressDialog.setMessage(context.getString(R.string.loading))
        progressDialog.setOnCancelListener { cancelCallback() }
        progressDialog.show()
        return progressDialog
    }

}
