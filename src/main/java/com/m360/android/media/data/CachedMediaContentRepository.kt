/*
 * Supplies a media item's content as a local file, either straight from its cache path or by
 * downloading it through the file manager. getCachedMediaContent only looks at the cache.
 * getMediaContent reuses the cached file only when the requested freshness is longer than one day;
 * otherwise it builds a download URL that depends on the media type and turns the callback-based
 * download into a suspending call. The file is resumed from the same path the cache lookup uses.
 * Failures come back as a failed Result rather than being thrown.
 */
package com.m360.android.media.data

import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.file.MediaPathProvider
import com.m360.android.media.core.boundary.MediaContentRepository
import com.m360.android.media.core.entity.Media
import com.m360.android.media.core.entity.Media.Type.ATTACHMENT
import com.m360.android.media.core.entity.Media.Type.DAILYMOTION
import com.m360.android.media.core.entity.Media.Type.EMBED
import com.m360.android.media.core.entity.Media.Type.EXCEL
import com.m360.android.media.core.entity.Media.Type.FLASH
import com.m360.android.media.core.entity.Media.Type.GOOGLEDOC
import com.m360.android.media.core.entity.Media.Type.IMAGE
import com.m360.android.media.core.entity.Media.Type.PDF
import com.m360.android.media.core.entity.Media.Type.SCORM
import com.m360.android.media.core.entity.Media.Type.SLIDESHARE
import com.m360.android.media.core.entity.Media.Type.SLIDESHOW
import com.m360.android.media.core.entity.Media.Type.VIDEO
import com.m360.android.media.core.entity.Media.Type.VIMEO
import com.m360.android.media.core.entity.Media.Type.WORD
import com.m360.android.media.core.entity.Media.Type.YOUTUBE
import com.m360.android.offline.download.FileManager
import com.m360.android.offline.download.utils.DownloadCallback
import java.io.File
import java.util.NoSuchElementException
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine
import org.joda.time.Days
import org.joda.time.Duration

class CachedMediaContentRepository @Inject constructor(
    private val mediaPathProvider: MediaPathProvider,
    private val fileManager: FileManager,
    api: Api,
) : MediaContentRepository {

    private val mediaApiUrl = api.mediaApiUrl
    private val apiDomain = api.config.apiDomain

    override fun getCachedMediaContent(id: String, extension: String): Result<File> = runCatching {
        val file = mediaPathProvider.getMediaPath(id, extension)
        // A missing file becomes a failed Result through runCatching; nothing is created at that
        // path.
        file.takeIf { it.exists() } ?: throw NoSuchElementException()
    }

    override suspend fun getMediaContent(media: Media, freshness: Duration): Result<File> {
        val cachedFile = mediaPathProvider.getMediaPath(media.id, media.extension)
        // Example: an existing file with a freshness of two days is returned as is, while a
        // freshness of exactly one day is not longer than one day, so it downloads again.
        return if (cachedFile.exists() && freshness.isLongerThan(Days.ONE.toStandardDuration())) {
            Result.success(cachedFile)
        } else {
            downloadMediaContent(media)
        }
    }

    /**
     * Only IMAGE, SCORM, PDF and the office and attachment types yield a URL. The other types
     * throw while the download is being set up, and runCatching in downloadMediaContent turns that
     * into a failed Result.
     */
    private fun getMediaContentUrl(media: Media): String = when (media.mediaType) {
        IMAGE, SCORM -> "$mediaApiUrl/${media.urlSuffix}"
        PDF -> "$mediaApiUrl/medias/proxy/${media.companyId}/${media.id}/pdf"

        EXCEL, WORD, SLIDESHOW, ATTACHMENT -> getFileContentUrl(media)

        EMBED, FLASH, DAILYMOTION, YOUTUBE, SLIDESHARE, VIMEO, GOOGLEDOC ->
            throw IllegalArgumentException("There is not downloadable content for media of type ${media.mediaType}")

        VIDEO -> throw IllegalArgumentException("Video shouldn't be downloaded outside offline mode")
    }

    /**
     * convertedToPdf picks the pdf proxy endpoint over the raw file endpoint.
     */
    private fun getFileContentUrl(media: Media): String =
        if (media.convertedToPdf) {
            "$mediaApiUrl/medias/proxy/${media.companyId}/${media.id}/pdf"
        } else {
            "$mediaApiUrl/medias/proxy/${media.companyId}/${media.id}"
        }

    private suspend fun downloadMediaContent(media: Media): Result<File> = runCatching {
        suspendCancellableCoroutine { continuation ->
            // Stop the running download when the caller is cancelled
            continuation.invokeOnCancellation {
                fileManager.cancelDownload(media.id)
            }
            val callback = object : DownloadCallback {
                override fun started(id: String) = Unit

                override fun finished(id: String) {
                    // The downloaded file is read back from the provider's path for this media, so
                    // later cache lookups find it.
                    val file = mediaPathProvider.getMediaPath(media.id, media.extension)
                    continuation.resumeWith(Result.success(file))
                }

                override fun error(e: Exception?, id: String) {
                    // A null exception is replaced with UnknownError so the Result always carries
                    // a throwable.
                    continuation.resumeWith(Result.failure(e ?: UnknownError()))
                }

                override fun cancel(id: String) = Unit
            }
            // The URL is built after the cancellation handler is registered, so an unsupported
            // type throws before any download is requested.
            val url = getMediaContentUrl(media)
            fileManager.downloadMedia(media.id, media.extension, url, callback, null)
        }
    }
}
