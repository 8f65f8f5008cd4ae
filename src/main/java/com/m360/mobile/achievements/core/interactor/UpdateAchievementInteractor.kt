/*
 * Runs an update for one achievement type. It first waits for any latency the configurator gives,
 * then calls the helper and reduces its Either result to Success or Failure. The latency is read
 * again on every execute call, so a change to the configurator applies to the next call.
 */
package com.m360.mobile.achievements.core.interactor

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.helper.UpdateAchievementHelper
import com.m360.mobile.util.Either
import com.m360.mobile.util.getOrDefault
import kotlinx.coroutines.delay

class UpdateAchievementInteractor(
    private val updateAchievementHelper: UpdateAchievementHelper,
    private val behaviorConfigurator: UpdateAchievementInteractorBehaviorConfigurator,
) {

    suspend fun execute(request: Request): Response {
        delay()
        // The helper's Unit result is rebuilt as an Either with Response as its first type so that
        // getOrDefault can give Failure for the error case, and the Throwable itself is dropped.
        return when (val updateAchievement = updateAchievementHelper.update(request.type)) {
            is Either.First -> Either.first<Response, Throwable>(Response.Success)
            is Either.Second -> Either.second<Response, Throwable>(updateAchievement.value)
        }.getOrDefault(Response.Failure)
    }

    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }

    private suspend fun delay() {
        // A null latency returns at once, with no suspension.
        val delay = behaviorConfigurator.preRequestLatency ?: return
        // Only whole milliseconds are kept, so 100 ms waits 100 and 1.9 ms waits 1.
        delay(delay.inWholeMilliseconds)
    }

    data class Request(
        val type: Achievement.Type,
    )
}
