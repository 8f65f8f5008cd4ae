/*
 * Contract for fetching media metadata, either within a freshness window or from cache, checking
 * for subtitles, and uploading; failures come back as a Throwable.
 */
package com.m360.mobile.media.core.boundary

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaSource
import com.m360.mobile.media.core.entity.MediaToUpload
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface MediaRepository {
    suspend fun getMedia(mediaId: Id<IMedia>, freshness: Duration): Either<Media, Throwable>
    suspend fun getCachedMedia(mediaId: Id<IMedia>): Either<Media, Throwable>
    suspend fun getHasSubtitle(mediaId: Id<IMedia>): Either<Boolean, Throwable>

    /**
     * progressListener receives an Int and defaults to a no-op; success yields the new media id.
     */
    suspend fun uploadMedia(
        media: MediaToUpload,
        source: MediaSource,
        language: String,
        progressListener: (Int) -> Unit = {},
    ): Either<Id<IMedia>, Throwable>
}
