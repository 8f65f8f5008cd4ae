/*
 * Implements MediaDao on the generated media queries, converting between the Media model and
 * DbMedia rows. Reads succeed only when the stored row matches the requested language and is fresh
 * enough. Writes replace the whole row and record the language it was fetched in.
 */
package com.m360.mobile.database.media

import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.data.MediaDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.extensions.isFreshEnough
import kotlin.time.Duration
import com.m360.mobile.id.toId
import com.m360.mobile.media.data.api.toMediaType
import com.m360.mobile.util.Timestamp

class SqlDelightMediaDao(database: M360Database) : MediaDao {
    private val queries = database.mediaQueries

    /**
     * A missing row makes executeAsOne throw, and a language mismatch or a stale syncedAt throws
     * NoSuchElementException; every exception ends up as Failure. A null language accepts whatever
     * language was stored.
     */
    override fun getMedia(mediaId: Id<IMedia>, freshness: Duration, language: String?): Either<Media, Throwable> {
        return try {
            val media = queries.getMedia(id = mediaId.raw)
                .executeAsOne()
                .takeIf { it.language == language || language == null }
                ?.takeIf { media ->
                    media.syncedAt.isFreshEnough(freshness)
                }
                ?.toModel()
                ?: throw NoSuchElementException()
            Success(media)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Passing the language here is what later lets getMedia filter by language.
     */
    override fun storeMedia(media: Media, language: String) {
        val dbMedia = media.toDbMedia(language)
        queries.insert(dbMedia)
    }

    override fun deleteMedia(mediaId: Id<IMedia>) {
        queries.delete(id = mediaId.raw)
    }
}

/**
 * A null videoFormats becomes an empty list and a null convertedToPdf becomes false; video times
 * narrow from Long to Int.
 */
internal fun DbMedia.toModel(): Media {
    return Media(
        id = id.toId(),
        translatedId = translatedId?.toId(),
        name = name,
        mediaType = type.toMediaType(),
        syncedAt = Timestamp(syncedAt),
        modifiedAt = Timestamp(modifiedAt),
        companyId = company.toId(),
        extension = extension,
        self = self,
        urlSuffix = url,
        null,
        videoStartTime = videoStartTime?.toInt(),
        videoEndTime = videoEndTime?.toInt(),
        videoFormats = videoFormats ?: emptyList(),
        convertedToPdf = convertedToPdf ?: false,
        isDownloadable = isDownloadable,
        hideSubtitle = hideSubtitle
    )
}

/**
 * The enum name is lowercased for the type column, and hasConversionFailed and isVideoReady are
 * always written as false and true, whatever the model holds.
 */
internal fun Media.toDbMedia(language: String): DbMedia {
    return DbMedia(
        id = id.raw,
        name = name,
        language,
        syncedAt = syncedAt.milliseconds,
        company = companyId.raw,
        translatedId = translatedId?.raw,
        type = mediaType.name.lowercase(),
        self = self,
        extension = extension,
        videoStartTime = videoStartTime?.toLong(),
        videoEndTime = videoEndTime?.toLong(),
        videoFormats = videoFormats,
        url = urlSuffix,
        convertedToPdf = convertedToPdf,
        modifiedAt = modifiedAt.milliseconds,
        isDownloadable = isDownloadable,
        false,
        true,
        hideSubtitle = hideSubtitle,
    )
}
