/*
 * Removes a like through the backend on the IO dispatcher and wraps the outcome in the sealed
 * Response, so callers branch on Success or Failure instead of catching IOException.
 */
package com.m360.android.feed.core.interactor

import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class UnlikeInteractor @Inject constructor(
    private val backend: Service360Interface
) {
    sealed class Response {
        data class Failure(val exception: IOException) : Response()
        object Success : Response()
    }

    data class Request(
        val likeId: String,
        val likeCollection: String
    )

    suspend fun unlike(request: Request): Response = withContext(Dispatchers.IO) {
        try {
            backend
                .unlike(request.likeCollection, request.likeId)
                .execute()
                .requireSuccessAndBody()
            Response.Success
        } catch (exception: IOException) {
            Response.Failure(exception)
        }
    }
}
