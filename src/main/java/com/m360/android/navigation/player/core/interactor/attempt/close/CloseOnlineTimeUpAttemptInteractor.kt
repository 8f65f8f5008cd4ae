/*
 * Handles an attempt whose time ran out while online by sending one last heartbeat for it on the
 * IO dispatcher, and nothing else. An ApiErrorException from the heartbeat is logged and
 * swallowed, so execute returns normally.
 */
package com.m360.android.navigation.player.core.interactor.attempt.close

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.util.logger.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CloseOnlineTimeUpAttemptInteractor(
    private val attemptRepository: AttemptRepository
) : CloseTimeUpAttemptInteractor {

    override suspend fun execute(request: CloseTimeUpAttemptInteractor.Request) {
        withContext(Dispatchers.IO) {
            try {
                val attemptId = request.attempt.id
                val attemptHash = request.attempt.hash!!
                attemptRepository.sendHeartBeat(attemptId, attemptHash)
            } catch (e: ApiErrorException) {
                Logger.e(this, e)
            }
        }
    }
}
