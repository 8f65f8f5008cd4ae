/*
 * Decides whether to show a rating prompt. Each Event request raises a stored counter and answers
 * Proceed only when the counter equals the configured trigger count. A Result request records that
 * the user answered and always yields Skip. Both requests run on the IO dispatcher.
 */
package com.m360.mobile.player.rating.core.interactor

import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.player.config.PlayerConfig
import com.m360.mobile.player.rating.core.boundary.RatingRepository
import com.m360.mobile.util.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RatingPromptInteractor(
    private val ratingRepository: RatingRepository,
    private val configRepository: ConfigRepository,
) {

    sealed class Request {
        data object Event : Request()
        data object Result : Request()
    }

    sealed class Response {
        data object Proceed : Response()
        data object Skip : Response()
    }

    suspend fun execute(request: Request): Response = withContext(Dispatchers.IO) {
        when (request) {
            Request.Event -> {
                handleEvent()
            }

            Request.Result -> {
                ratingRepository.didSeeResult = true
                Response.Skip
            }
        }
    }

    private fun handleEvent(): Response {
        // config to know if enabled
        val isEnabled = configRepository.getConfigValue(PlayerConfig.isRatingPromptEnabled)
        if (!isEnabled) {
            return Response.Skip
        }

        // The counter rises before the didSeeResult check, so it keeps growing after an answer;
        // while the feature is disabled it does not change.
        ratingRepository.eventCount += 1

        // ✅ don't show again if user already interacted with the prompt
        if (ratingRepository.didSeeResult) {
            return Response.Skip
        }

        val targetCount = configRepository.getConfigValue(PlayerConfig.ratingPromptTriggerCount)
        // This is an equality test, so with a target of 3 only the third counted event proceeds,
        // and the fourth and later events skip.
        if (ratingRepository.eventCount == targetCount) {
            return Response.Proceed
        }
        return Response.Skip
    }
}
