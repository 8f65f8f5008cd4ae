/*
 * Turns a media id into the path of a copied file. It fetches the media record, accepting data up
 * to one minute old, then downloads its content. The media and its content travel on as a pair, so
 * the copy step can use both. Errors thrown while copying are caught and carried as failures. Any
 * failure in the chain is reported and replaced by one generic business error.
 */
package com.m360.mobile.media.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.flatMapFirst
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration.Companion.minutes
import com.m360.mobile.util.flatMapFirst
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrElse

class GetMediaInteractor(
    private val mediaRepository: MediaRepository,
    private val mediaContentRepository: MediaContentRepository,
) {

    data class Request(val mediaId: Id<IMedia>)

    sealed class Response {
        data class Success(val filePath: String) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    suspend fun execute(request: Request): Response =
        mediaRepository.getMedia(request.mediaId, freshness = 1.minutes)
            .flatMapFirst { media ->
                mediaContentRepository.downloadMediaContent(media)
                    .flatMap { mediaContent ->
                        Either.first(media to mediaContent)
                    }
            }.flatMapFirst { (media, mediaContent) ->
                try {
                    // A missing local path throws here, and the catch below turns it into a
                    // failure.
                    val sourceFilePath = mediaContent.local
                        ?: throw M360Error.Business("MediaContent.local should not be null")
                    // A media named "intro" is copied under "intro"; an unnamed media falls back
                    // to its raw id.
                    val targetFileBasename = media.name ?: media.id.raw
                    val copiedFilePath = mediaContentRepository.copyMediaContent(media, sourceFilePath, targetFileBasename).filePath
                    Success(Response.Success(copiedFilePath))
                } catch (e: Throwable) {
                    // Catching Throwable keeps the copy step from escaping the Either chain.
                    Failure(e)
                }
            }
            .getOrElse { error ->
                error.toM360Error().report()
                // The original error is only reported, so callers always get this fixed message.
                Response.Failure(M360Error.Business("Failed to get media content"))
            }
}
