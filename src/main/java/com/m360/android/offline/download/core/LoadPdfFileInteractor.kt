/*
 * Resolves a media id to a local PDF file path. load fetches the media on the IO dispatcher,
 * rejects media that is neither of PDF type nor converted to PDF, and suspends until the download
 * callback reports an outcome. It then asks the path provider for the local path. Any exception
 * along the way becomes Response.Failure; cancel asks the file manager to stop the download for
 * that media id.
 */
package com.m360.android.offline.download.core

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.file.MediaPathProvider
import com.m360.android.core.utils.image.ImageManagerFactory
import com.m360.android.offline.download.FileManager
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.android.util.logger.Logger

import java.io.IOException

import javax.inject.Inject

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

class LoadPdfFileInteractor @Inject constructor(
    private val fileManager: FileManager,
    private val mediaRepository: CourseElementRepository,
    private val imageManagerFactory: ImageManagerFactory,
    private val pathProvider: MediaPathProvider,
) {

    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        runCatching {
            // getOrThrow rethrows a repository failure and checkNotNull throws on a null media;
            // runCatching turns both into Failure.
            val media = checkNotNull(mediaRepository.getMedia(request.mediaId, Freshness.DEFAULT).getOrThrow())
            // A media passes if either condition holds, so a non-PDF type with convertedToPdf true
            // is accepted.
            if (media.mediaType != ApiMedia360Type.PDF && !media.convertedToPdf) {
                error("Not a PDF compatible Media")
            }
            getPathResponse(media)
        }.getOrElse {
            Response.Failure
        }
    }

    private suspend fun getPathResponse(media: Media): Response {
        downloadMedia(media)
        // Even after a finished download, a null path yields Failure.
        val path = pathProvider.getMediaPath(media).path
        return when (path) {
            null -> Response.Failure
            else -> Response.Success(path)
        }
    }

    // Download errors still resume normally; the local path lookup decides the outcome.
    private suspend fun downloadMedia(media: Media) {
        suspendCancellableCoroutine<Unit> { continuation ->
            val downloadCallback = object : DownloadCallback {
                override fun started(id: String) {}
                override fun finished(id: String) = continuation.resume(Unit)
                override fun error(ex: Exception?, id: String) = continuation.resume(Unit)
                override fun cancel(id: String) {
                    // Cancelling the continuation throws a cancellation out of the suspension,
                    // which runCatching in load also maps to Failure.
                    continuation.cancel()
                }
            }

            try {
                val fullMediaUrl = imageManagerFactory.media(media).getFullMediaUrl(media)
                fileManager.downloadMedia(media, fullMediaUrl, downloadCallback, null)
            } catch (exception: IOException) {
                Logger.e(this, exception)
                continuation.resume(Unit)
            }
        }
    }

    suspend fun cancel(request: Request) {
        withContext(Dispatchers.IO) {
            fileManager.cancelDownload(request.mediaId)
        }
    }

    data class Request(val mediaId: String)

    sealed class Response {
        object Failure : Response()
        data class Success(val filePath: String) : Response()
    }
}
