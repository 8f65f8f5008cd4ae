/*
 * Fetches one media entry by id on the IO dispatcher and turns the repository's result into a
 * sealed Success or Failure response, so callers branch on the type instead of handling the raw
 * result.
 */
package com.m360.android.media.core.interactor

import com.m360.android.core.utils.Freshness
import com.m360.android.media.core.boundary.MediaRepository
import com.m360.android.media.core.entity.Media
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class LoadMediaInteractor @Inject internal constructor(private val mediaRepository: MediaRepository) {

    suspend fun load(mediaId: String): Response =
        withContext(Dispatchers.IO) {
            // Asks with Freshness.NOW, unlike the PDF loader, which asks with DEFAULT.
            mediaRepository.getMedia(mediaId, Freshness.NOW)
                .map { Response.Success(it) }
                .getOrElse { exception -> Response.Failure(exception) }
        }

    sealed class Response {
        data class Success(val media: Media) : Response()
        /**
         * Keeps the thrown cause, unlike the PDF loader's Failure.
         */
        data class Failure(val exception: Throwable) : Response()
    }
}
