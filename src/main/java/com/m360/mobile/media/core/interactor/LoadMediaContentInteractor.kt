/*
 * Loads a media record and its content, preferring a fresh fetch over cached data. The record is
 * first requested with zero freshness. Any cached copy is accepted only if that request fails. The
 * content is then looked up for whichever record came back, and both are wrapped in one success
 * response.
 */
package com.m360.mobile.media.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import com.m360.mobile.util.flatRecover
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrElse

class LoadMediaContentInteractor(
    private val mediaRepository: MediaRepository,
    private val mediaContentRepository: MediaContentRepository,
) {

    data class Request(val mediaId: Id<IMedia>)

    sealed class Response {
        data class Success(val media: Media, val mediaContent: MediaContent) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    suspend fun load(request: Request): Response {
        return mediaRepository
            .getMedia(request.mediaId, freshness = Duration.ZERO)
            // Fresh fetch failed: fall back to any cached media, however old
            .flatRecover {
                // This runs only after the fresh fetch fails; if it also fails, its error reaches
                // getOrElse.
                mediaRepository.getMedia(request.mediaId, freshness = Duration.INFINITE)
            }
            .flatMap { media ->
                Either.first(media to mediaContentRepository.getMediaContent(media))
            }
            .flatMap { (media, mediaContent) ->
                Either.first(
                    Response.Success(
                        media = media,
                        mediaContent = mediaContent,
                    )
                )
            }
            .getOrElse { error ->
                val m360Error = error.toM360Error()
                m360Error.report()
                // The caller gets the same converted error that was reported, so its details are
                // kept.
                Response.Failure(m360Error)
            }
    }
}
