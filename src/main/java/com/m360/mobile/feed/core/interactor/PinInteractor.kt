/*
 * Pins a post in its target's feed, and the flow allows at most one pinned post per target. It
 * first asks the repository for the target's current pinned post id. With none, it pins directly.
 * With one and unpinIfNeeded false, it returns NeedsConfirmation carrying that id, and with true
 * it unpins the old post and then pins the new one. Any repository failure is reported and
 * returned as Response.Failure.
 */
package com.m360.mobile.feed.core.interactor

import com.m360.mobile.feed.core.entity.fat.PostFatFeedItem
import com.m360.mobile.id.toId
import com.m360.mobile.pin.core.boundary.PinFeedRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.asFailure
import com.m360.mobile.util.asSuccess
import com.m360.mobile.util.getValueOrElse
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

class PinInteractor(
    private val pinFeedRepository: PinFeedRepository
) {

    suspend fun execute(request: Request): Response {
        // The lookup uses the post's targetId, while pinning and unpinning use post ids.
        return when (val result = pinFeedRepository.getPinnedPost(request.post.targetId.toId())) {
            is Either.First -> {
                val currentPinnedPostId = result.value
                if (currentPinnedPostId != null) {
                    if (request.unpinIfNeeded) {
                        // Pinning is tried only after the unpin succeeds; if the pin then fails,
                        // the old post stays unpinned and the failure is returned.
                        when (val unpinResult = pinFeedRepository.unpinPost(currentPinnedPostId)) {
                            is Either.First -> {
                                when(val pinResult = pinFeedRepository.pinPost(request.post.id)) {
                                    is Either.First -> {
                                        Response.Success.asSuccess()
                                    }
                                    is Either.Second -> {
                                        pinResult.value.asFailure()
                                    }
                                }
                            }
                            is Either.Second -> {
                                unpinResult.value.asFailure()
                            }
                        }
                    } else {
                        // Nothing is changed on this branch; the caller is expected to call again
                        // with unpinIfNeeded set to true once the user confirms.
                        Success(Response.NeedsConfirmation(currentPinnedPostId = currentPinnedPostId))
                    }
                } else {
                    when(val pinResult = pinFeedRepository.pinPost(request.post.id)) {
                        is Either.First -> {
                            Response.Success.asSuccess()
                        }
                        is Either.Second -> {
                            pinResult.value.asFailure()
                        }
                    }
                }
            }

            is Either.Second -> result.value.asFailure()
        }
            .getValueOrElse {
                // Every failure branch ends here, so each error is reported exactly once and
                // mapped to Response.Failure.
                val error = it.toM360Error()
                error.report()
                Response.Failure(error = error)
            }
    }

    data class Request(
        val post: PostFatFeedItem,
        val unpinIfNeeded: Boolean
    )

    sealed class Response {
        data class Failure(val error: M360Error): Response()
        object Success: Response()
        data class NeedsConfirmation(
            val currentPinnedPostId: String
        ): Response()
    }
}
