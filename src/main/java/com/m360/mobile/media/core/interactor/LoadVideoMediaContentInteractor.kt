/*
 * Loads one video media item and resolves what is needed to play it. load calls getMedia with
 * Duration.ZERO and, only if that fails, again with Duration.INFINITE. The media found feeds the
 * content lookup, the video URL and an optional subtitle URL. A failure from either media lookup
 * or from the video URL becomes an M360Error, which is reported and returned as Response.Failure.
 */
package com.m360.mobile.media.core.interactor

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import com.m360.mobile.util.fold

class LoadVideoMediaContentInteractor(
    private val mediaRepository: MediaRepository,
    private val mediaContentRepository: MediaContentRepository,
) {
    /**
     * The first fold merges both lookups into one Either. The second builds the Success as a first
     * value, so a video URL failure can leave through return@fold as a second value. The third
     * fold turns any second value into a reported Failure.
     */
    suspend fun load(request: Request): Response = mediaRepository.getMedia(request.mediaId, Duration.ZERO)
        .fold(
            onFirst = { Success(it) },
            onSecond = { mediaRepository.getMedia(request.mediaId, Duration.INFINITE) }
        )
        .fold(
            onFirst = { firstMedia ->
                val mediaContent = mediaContentRepository.getMediaContent(firstMedia)
                val videoUrl = runCatching { getVideoUrl(firstMedia.internalMediaId, firstMedia.companyId) }
                    .getOrElse { return@fold Either.second<Response, Throwable>(it) }
                val videoSubtitleUrl =
                    getSubtitleUrlIfAny(request.mediaId, firstMedia.companyId, firstMedia.modifiedAt).getOrNull()
                Either.first<Response, Throwable>(Response.Success(firstMedia, mediaContent, videoUrl, videoSubtitleUrl))
            },
            onSecond = { throwable -> Either.second<Response, Throwable>(throwable) }
        ).fold(
            onFirst = { it },
            onSecond = { throwable ->
                val error = throwable.toM360Error()
                error.report()
                Response.Failure(error)
            }
        )

    /**
     * Yields first(null) when getHasSubtitle reports false, and passes its failure through as
     * second. load drops that failure with getOrNull, so a subtitle problem still gives a
     * successful load with a null subtitle URL.
     */
    private suspend fun getSubtitleUrlIfAny(
        mediaId: Id<IMedia>,
        companyId: Id<ICompany>,
        timestamp: Timestamp,
    ): Either<String?, Throwable> =
        mediaRepository.getHasSubtitle(mediaId).fold({ hasSubtitle ->
            Either.first(
                if (hasSubtitle) {
                    // Can still be null when the subtitle has no remote entry.
                    getSubtitleUrl(mediaId, companyId, timestamp)
                } else {
                    null
                }
            )
        }, { Either.second(it) })

    /**
     * The !! throws when the video has no remote entry; load() turns that into a
     * Response.Failure.
     */
    private fun getVideoUrl(mediaId: Id<IMedia>, companyId: Id<ICompany>): String =
        mediaContentRepository.getVideo(mediaId, companyId)
            .remote!!.url

    /**
     * load passes the media's modifiedAt as the timestamp.
     */
    private fun getSubtitleUrl(mediaId: Id<IMedia>, companyId: Id<ICompany>, timestamp: Timestamp): String? =
        mediaContentRepository.getVideoSubtitle(mediaId, companyId, timestamp)
            .remote?.url

    data class Request(val mediaId: Id<IMedia>)

    /**
     * Success always has a videoUrl because getVideoUrl either returns one or throws. Its
     * videoSubtitleUrl is null when there is no subtitle or the subtitle lookup failed.
     */
    sealed class Response {
        data class Failure(val error: M360Error) : Response()
        data class Success(
            val media: Media,
            val mediaContent: MediaContent,
            val videoUrl: String,
            val videoSubtitleUrl: String?,
        ) : Response()
    }
}
