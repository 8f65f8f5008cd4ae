/*
 * Serves media metadata through a local cache backed by the remote API, and uploads new media
 * files. A cache miss or stale entry triggers a network fetch. When the server answers with a
 * different media id, that item is fetched too, and the result is stored under the requested id
 * with the server's id kept as the translated id. If any network step fails, any cached copy is
 * returned regardless of its age. Small mappers turn API objects into domain models and domain
 * sources into API sources.
 */
package com.m360.mobile.media.data

import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaSource
import com.m360.mobile.media.core.entity.MediaToUpload
import com.m360.mobile.media.data.api.ApiMedia
import com.m360.mobile.media.data.api.ApiMediaSource
import com.m360.mobile.media.data.api.MediaApi
import com.m360.mobile.media.data.api.MediaUploadApi
import com.m360.mobile.media.data.api.toMediaType
import com.m360.mobile.util.Either
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.flatRecover
import com.m360.mobile.util.map

internal class CachedMediaRepository(
    private val mediaApi: MediaApi,
    private val mediaDao: MediaDao,
    private val mediaUploadApi: MediaUploadApi,
    private val localeRepository: LocaleRepository,
) : MediaRepository {

    override suspend fun getMedia(
        mediaId: Id<IMedia>,
        freshness: Duration,
    ): Either<Media, Throwable> {
        // The cache lookup is keyed by the current content language, so switching language misses
        // the cache and goes to the network.
        return mediaDao.getMedia(mediaId, freshness, localeRepository.currentContentLanguage)
            .flatRecover { cached ->
                mediaApi.getMedia(mediaId)
                    .flatMap { apiMedia ->
                        translateIfNeeded(apiMedia, mediaId)
                    }
                    .map { translatedMedia -> translatedMedia.toModel()
                        .withFixedTranslatedId(mediaId)
                    }
                    .flatMap {
                        // The stored result is returned even though the store call's outcome is
                        // not checked here.
                        mediaDao.storeMedia(it, localeRepository.currentContentLanguage)
                        Success(it)
                    }
                    .flatRecover { mediaDao.getMedia(mediaId, freshness = Duration.INFINITE) }
            }
    }

    override suspend fun getCachedMedia(mediaId: Id<IMedia>): Either<Media, Throwable> {
        // A null language is passed here, while getMedia passes the current content language.
        return mediaDao.getMedia(mediaId, freshness = Duration.INFINITE, null)
    }


    override suspend fun uploadMedia(
        media: MediaToUpload,
        source: MediaSource,
        language: String,
        progressListener: (Int) -> Unit,
    ): Either<Id<IMedia>, Throwable> {
        return mediaUploadApi.upload(
            name = media.name,
            type = media.type.name.lowercase(),
            filePath = media.filePath,
            source = source.toApi(),
            lang = language,
            progressCallback = { progressListener(it) },
        )
            .map { it._id.toId<IMedia>() }
    }

    override suspend fun getHasSubtitle(mediaId: Id<IMedia>): Either<Boolean, Throwable> =
        mediaApi.getHasSubtitle(mediaId).map { it.hasSubtitle }

    private suspend fun translateIfNeeded(
        apiMedia: ApiMedia,
        requestedMediaId: Id<IMedia>,
    ): Either<ApiMedia, Throwable> {
        val respondedMediaId = Id<IMedia>(apiMedia._id)
        // A different id in the response means the server returned another version of the item.
        // That id is fetched in a second call, whose failure fails the whole lookup.
        return if (respondedMediaId != requestedMediaId) {
            mediaApi.getMedia(respondedMediaId)
        } else {
            Success(apiMedia)
        }
    }

    private fun Media.withFixedTranslatedId(mediaId: Id<IMedia>): Media {
        // For example, a request for A answered with B gives id A and translatedId B.
        return copy(id = mediaId, translatedId = id)
    }
}

private fun ApiMedia.toModel() = Media(
    id = _id.toId(),
    translatedId = _id.toId(),
    name = name,
    mediaType = type.toMediaType(),
    syncedAt = Timestamp.now(),
    modifiedAt = modifiedAt?.let { Timestamp.fromIso8601String(it) } ?: Timestamp(0L),
    companyId = company.toId(),
    extension = extension,
    self = self,
    urlSuffix = url,
    thumbnailUrl = thumbnail,
    videoStartTime = startTime,
    videoEndTime = endTime,
    convertedToPdf = convertedToPDF,
    videoFormats = formats ?: emptyList(),
    isDownloadable = downloadable,
    hideSubtitle = hideSubtitle,
)

/**
 * Each collection maps one-to-one to its plural API name, and the id passes through unchanged.
 */
private fun MediaSource.toApi() = ApiMediaSource(id, when (collection) {
    MediaSource.Collection.User -> ApiMediaSource.Collection.users
    MediaSource.Collection.Group -> ApiMediaSource.Collection.groups
    MediaSource.Collection.Course -> ApiMediaSource.Collection.courses
})
