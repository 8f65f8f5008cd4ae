/*
 * Turns a Media item into an Intent for the right viewer activity and launches it in a new task,
 * reporting known outcomes as a Response. start calls getIntent, which picks a branch by media
 * type. Types that cannot be shown and failed downloads throw the private InternalError, which
 * start catches and returns as its Response. Document types not converted to PDF are downloaded
 * through the repository first, then opened by file extension either in an in-app viewer or in an
 * external app through a FileProvider URI.
 */
package com.m360.android.media.ui.navigator

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.m360.android.media.ui.viewer.VideoPlayerActivity
import com.m360.android.media.ui.viewer.WebViewerActivity
import com.m360.android.media.ui.viewer.dailymotion.DailymotionActivity
import com.m360.android.media.ui.viewer.embed.EmbedMediaActivity
import com.m360.android.media.ui.viewer.image.FullScreenImageViewerActivity
import com.m360.android.media.ui.viewer.pdf.PdfViewerActivity
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.util.Either
import java.io.File

class MediaViewerStarter(private val context: Context, private val mediaContentRepository: MediaContentRepository) {

    enum class Response {
        SUCCESS,
        ACTIVITY_NOT_FOUND,
        NOT_VIEWABLE_ON_MOBILE,
        SHOULD_BE_PLAYED_IN_ATTEMPT,
        DOWNLOAD_FAILED
    }

    /**
     * Carries a Response out of nested helpers back to start; only ActivityNotFoundException and
     * this type are caught there, so other exceptions such as a failed !! still propagate.
     */
    private class InternalError(val response: Response) : IllegalArgumentException()

    suspend fun start(media: Media): Response {
        return try {
            // NEW_TASK is needed when context is not an Activity, for example an application
            // context.
            getIntent(media)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .also { context.startActivity(it) }
            Response.SUCCESS
        } catch (e: ActivityNotFoundException) {
            Response.ACTIVITY_NOT_FOUND
        } catch (e: InternalError) {
            e.response
        }
    }

    private suspend fun getIntent(media: Media): Intent {
        // Used as an expression with no else, so the when must cover every MediaType and a new
        // type needs a branch here.
        return when (media.mediaType) {
            MediaType.Dailymotion -> DailymotionActivity.newIntent(context, media.externalMediaId!!)
            MediaType.Youtube -> getYouTubeIntent(media)
            MediaType.Scorm, MediaType.StandardLearningContent -> throw InternalError(Response.SHOULD_BE_PLAYED_IN_ATTEMPT)
            MediaType.Video -> VideoPlayerActivity.createIntent(context, media.internalMediaId)
            MediaType.Slideshare -> getSlideshareIntent(media)
            MediaType.Vimeo -> getVimeoIntent(media)
            MediaType.Embed, MediaType.Googledoc, MediaType.Googleslides, MediaType.Googlesheets -> EmbedMediaActivity.newIntent(context, media.self!!)
            MediaType.Flash -> throw InternalError(Response.NOT_VIEWABLE_ON_MOBILE)
            MediaType.Image -> getImageIntent(media)
            MediaType.Pdf -> PdfViewerActivity.Factory.createIntent(context, media.internalMediaId)
            MediaType.Excel, MediaType.Word, MediaType.Attachment, MediaType.Cheatsheet, MediaType.Powerpoint -> getFileIntent(media)
        }
    }

    private fun getYouTubeIntent(media: Media): Intent {
        // Null start or end values are dropped before joining, e.g. start 10 and end null gives
        // "autoplay=1&playsinline=1&start=10".
        val params = mapOf(
            "autoplay" to "1",
            "playsinline" to "1",
            "start" to media.videoStartTime,
            "end" to media.videoEndTime
        ).filterValues { it != null }
            .map { "${it.key}=${it.value}" }
            .joinToString("&")
        val uri = "https://www.youtube.com/embed/${media.externalMediaId}?$params"
        return WebViewerActivity.newIntent(context, uri)
    }

    private fun getSlideshareIntent(media: Media): Intent {
        val url = "http://fr.slideshare.net/${media.externalMediaId}"
        return WebViewerActivity.newIntent(context, url)
    }

    private fun getVimeoIntent(media: Media): Intent {
        val url = "https://player.vimeo.com/video/${media.externalMediaId}?api=1&wmode=opaque"
        return WebViewerActivity.newIntent(context, url)
    }

    private fun getImageIntent(media: Media): Intent {
        return FullScreenImageViewerActivity.newMediaIntent(context, media.internalMediaId, media.companyId)
    }

    private suspend fun getFileIntent(media: Media): Intent {
        // Documents already converted server-side are shown in the PDF viewer
        if (media.convertedToPdf)
            return PdfViewerActivity.Factory.createIntent(context, media.internalMediaId)

        // First holds the downloaded content and Second a failure, which becomes DOWNLOAD_FAILED.
        val content = when (val result = mediaContentRepository.downloadMediaContent(media)) {
            is Either.First -> result.value
            is Either.Second -> throw InternalError(Response.DOWNLOAD_FAILED)
        }
        // Requires the downloaded content to have a local file; a null local throws here and is
        // not mapped to a Response.
        return getLocalFileMediaIntent(File(content.local!!.filePath))
    }

    private fun getLocalFileMediaIntent(file: File): Intent {
        // The type is worked out again from the local file's extension, so a downloaded video or
        // image opens in the in-app viewer and anything else goes to an external app.
        val type = MediaType.fromExtension(file.extension)
        return when (type) {
            MediaType.Video -> VideoPlayerActivity.createFileIntent(context, file.path)
            MediaType.Image -> FullScreenImageViewerActivity.newLocalFileIntent(context, file.path)
            else -> getLocalFileIntent(file)
        }
    }

    private fun getLocalFileIntent(file: File): Intent {
        return Intent().apply {
            action = Intent.ACTION_VIEW
            // The MIME type is null when the extension is unknown.
            setDataAndType(getFileUri(context, file, this), MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension))
        }
    }

    private fun getFileUri(context: Context, file: File, intent: Intent): Uri {
        // Assignment replaces earlier flags; start adds NEW_TASK afterwards, so both end up set.
        // The read grant lets the receiving app open the content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The authority must match a FileProvider declared under the package name plus
        // ".provider".
        return FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file)
    }
}
