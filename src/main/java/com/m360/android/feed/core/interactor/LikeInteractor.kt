/*
 * Reports a like to analytics and then sends it to the backend on the IO dispatcher, turning the
 * outcome into a Response. The analytics event is recorded before the request, so it is logged
 * whether or not the request succeeds.
 */
package com.m360.android.feed.core.interactor

import com.m360.android.core.amplitude.SocialAnalytics
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.feed.core.entity.FeedSource
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class LikeInteractor @Inject constructor(
    private val backend: Service360Interface,
    private val analytics: SocialAnalytics,
) {

    data class Request(
        val likeId: String,
        val likeCollection: String,
        val feedSource: FeedSource,
    )

    sealed class Response {
        object Success : Response()
        data class Failure(val exception: IOException) : Response()
    }

    suspend fun like(request: Request): Response = withContext(Dispatchers.IO) {
        analytics.onLike(request.feedSource.toLikeOrigin())
        try {
            backend.like(request.likeCollection, request.likeId).execute().requireSuccessAndBody()

            return@withContext Response.Success

        } catch (e: IOException) {
            // Only IOException is caught; any other exception from the call or from
            // requireSuccessAndBody propagates to the caller.
            return@withContext Response.Failure(e)
        }
    }
}
