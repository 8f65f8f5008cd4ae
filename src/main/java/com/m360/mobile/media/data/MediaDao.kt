/*
 * Declares per-language storage of media, lookup by id within a freshness duration and an optional
 * language that returns media or an error, and deletion by id.
 */
package com.m360.mobile.media.data

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.util.Either
import kotlin.time.Duration

internal interface MediaDao {
    fun storeMedia(media: Media, language: String)
    fun getMedia(mediaId: Id<IMedia>, freshness: Duration, language: String? = null): Either<Media, Throwable>
    fun deleteMedia(mediaId: Id<IMedia>)
}
