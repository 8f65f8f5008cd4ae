/*
 * Boundary for media content as a file, read from cache by id and extension or loaded within a
 * freshness duration.
 */
package com.m360.android.media.core.boundary

import com.m360.android.media.core.entity.Media
import java.io.File
import org.joda.time.Duration

interface MediaContentRepository {

    fun getCachedMediaContent(id: String, extension: String): Result<File>

    suspend fun getMediaContent(media: Media, freshness: Duration): Result<File>

}
