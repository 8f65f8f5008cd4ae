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

class SqlDelightMediaDao(database: M360Database) : MediaDao {
    private val queries = database.mediaQueries

    /**
     * Any failure, including no row, a language mismatch or stale data, comes back as Failure
     * instead of being thrown.
     */
    override fun getMedia(mediaId: Id<IMedia>, freshness: Duration, language: String?): Either<Media, Throwable> {
        return try {
            // executeAsOne throws when no row matches the id, which the catch turns into Failure.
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
     * The language is saved with the row, so a later getMedia in another language treats it as
     * missing.
     */
    override fun storeMedia(media: Media, language: String) {
        val dbMedia = media.toDbMedia(language)
        queries.insert(dbMedia)
    }

    override fun deleteMedia(mediaId: Id<IMedia>) {
        queries.delete(id = mediaId.raw)
    }
}
