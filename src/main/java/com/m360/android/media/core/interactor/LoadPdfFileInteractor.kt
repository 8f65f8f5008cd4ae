/*
 * Resolves a media id to a local PDF file path on the IO dispatcher. It fetches the media, rejects
 * media that is neither a PDF nor converted to PDF, then fetches the content and returns its path.
 * Every failure in this chain becomes the single Failure object, and the cause is dropped.
 */
package com.m360.android.media.core.interactor

import com.m360.android.core.utils.Freshness
import com.m360.android.media.core.boundary.MediaContentRepository
import com.m360.android.media.core.boundary.MediaRepository
import com.m360.android.media.core.entity.Media
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class LoadPdfFileInteractor @Inject internal constructor(
    private val mediaRepository: MediaRepository,
    private val mediaContentRepository: MediaContentRepository
) {

    suspend fun load(request: Request): Response =
        withContext(Dispatchers.IO) {
            mediaRepository.getMedia(request.mediaId, Freshness.DEFAULT)
                .mapCatching { media ->
                    if (media.mediaType != Media.Type.PDF && !media.convertedToPdf) {
                        throw IllegalStateException("Not a PDF compatible Media")
                    }
                    media
                }
                .mapCatching { media ->
                    mediaContentRepository.getMediaContent(media, Freshness.DEFAULT).getOrThrow()
                }
                .map { Response.Success(it.path) }
                .getOrDefault(Response.Failure)
        }

    data class Request(val mediaId: String)

    sealed class Response {
        data class Success(val filePath: String) : Response()
        object Failure : Response()
    }
}
