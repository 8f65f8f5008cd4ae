package com.m360.mobile.media.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import com.m360.mobile.util.map
import com.m360.mobile.util.getOrElse

/**
 * Loads a media from the local or remote repository, depending on the asked freshness.
 */
public class LoadMediaInteractor(
    private val mediaRepository: MediaRepository,
) {

    /**
     * Loads the [Media] with [mediaId] from the local repository.
     */
    public suspend fun load(mediaId: Id<IMedia>): Response {
        // A zero freshness keeps the lookup local, so this overload never goes to the remote
        // repository.
        return load(Request(mediaId, freshness = Duration.ZERO))
    }

    /**
     * Loads the [Media] with [Request.mediaId] from the local repository, or from the remote repository if not found and
     * [Request.freshness] is higher than [Duration.ZERO].
     */
    public suspend fun load(request: Request): Response {
        // Any error from the repository is converted, reported and returned as a Failure, so this
        // method does not throw repository errors to the caller.
        return mediaRepository.getMedia(request.mediaId, request.freshness)
            .map { Response.Success(it) }
            .getOrElse { error ->
                error.toM360Error().also(::report).let(Response::Failure)
            }
    }

    /**
     * A light object containing the required data to load a media.
     */
    public data class Request(
        val mediaId: Id<IMedia>,
        val freshness: Duration,
    )

    /**
     * Callers branch on Success or Failure instead of catching exceptions.
     */
    public sealed class Response {

        /**
         * The [Media] was successfully loaded.
         */
        public data class Success(val media: Media) : Response()

        /**
         * An [M360Error] occurred while loading the [Media].
         */
        public data class Failure(val error: M360Error) : Response()
    }
}
