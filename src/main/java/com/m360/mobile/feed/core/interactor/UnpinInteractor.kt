/*
 * Asks the pin repository to unpin one post and turns its Either result into a sealed Response.
 * The success side becomes Response.Success; the failure side is converted to an M360Error,
 * reported, then wrapped in Response.Failure.
 */
package com.m360.mobile.feed.core.interactor

import com.m360.mobile.pin.core.boundary.PinFeedRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.map

class UnpinInteractor(
    private val pinFeedRepository: PinFeedRepository
) {

    /**
     * Unpins the post of [request]; failures are reported and returned as [Response.Failure].
     */
    suspend fun execute(request: Request): Response =
        when (val result = pinFeedRepository.unpinPost(request.postId).map { Response.Success }) {
            is Either.First -> result.value
            is Either.Second -> {
                // The error is converted once, so the object that is reported is the same one the
                // caller receives.
                val error = result.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }

    data class Request(val postId: String)

    sealed class Response {
        object Success : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
