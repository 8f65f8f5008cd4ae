/*
 * Boundary that loads a Media by id within a freshness duration, wrapped in Result.
 */
package com.m360.android.media.core.boundary

import com.m360.android.media.core.entity.Media
import org.joda.time.Duration

interface MediaRepository {

    suspend fun getMedia(mediaId: String, freshness: Duration): Result<Media>

}
