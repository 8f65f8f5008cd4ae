/*
 * Loads a media record through the course element repository on the IO dispatcher and maps it into
 * the Media entity. A null record becomes a failure, and the caller's freshness is passed through
 * unchanged.
 */
package com.m360.android.media.data

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.media.core.boundary.MediaRepository
import com.m360.android.media.core.entity.Media
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.joda.time.Duration

class CachedMediaRepository @Inject constructor(
    private val courseElementRepository: CourseElementRepository,
) : MediaRepository {

    override suspend fun getMedia(
        mediaId: String,
        freshness: Duration,
    ): Result<Media> = withContext(Dispatchers.IO) {
        // checkNotNull inside mapCatching turns a null element into a failed Result instead of
        // throwing. The id falls back to the element's own id only when translatedMediaId is null,
        // so cache paths and downloads use the translated id.
        courseElementRepository.getMedia(mediaId, freshness).mapCatching { checkNotNull(it) }.map {
            Media(
                id = it.translatedMediaId ?: it.id,
                name = it.name,
                mediaType = it.mediaType.toMediaType(),
                modifiedAt = it.modifiedAt,
                syncedAt = it.syncedAt,
                companyId = it.company,
                extension = it.extension,
                self = it.self,
                urlSuffix = it.url,
                videoStartTime = it.videoStartTime,
                videoEndTime = it.videoEndTime,
                convertedToPdf = it.convertedToPdf,
            )
        }
    }
}
