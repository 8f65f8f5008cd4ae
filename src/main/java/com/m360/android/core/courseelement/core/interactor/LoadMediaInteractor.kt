/*
 * Loads one media by id through the repository, running on the IO dispatcher and always asking for
 * Freshness.NOW. It then folds the repository's result into the sealed Response, so callers branch
 * on Success or Failure instead of catching exceptions.
 */
package com.m360.android.core.courseelement.core.interactor

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.utils.Freshness
import com.m360.mobile.util.coroutines.Dispatchers

import javax.inject.Inject

import kotlinx.coroutines.withContext

class LoadMediaInteractor @Inject constructor(
    private val courseElementRepository: CourseElementRepository,
) {

    suspend fun load(mediaId: String): Response {
        return withContext(Dispatchers.IO) {
            // A Success can still carry a null media, because Success.media is nullable, so
            // callers must handle that case as well as Failure.
            courseElementRepository.getMedia(mediaId, Freshness.NOW).fold(
                onSuccess = { media ->
                    Response.Success(media)
                },
                onFailure = { exception ->
                    Response.Failure(exception)
                }
            )
        }
    }

    sealed class Response {
        data class Success(
            val media: Media?
        ) : Response()
        data class Failure(val exception: Throwable) : Response()
    }

}
