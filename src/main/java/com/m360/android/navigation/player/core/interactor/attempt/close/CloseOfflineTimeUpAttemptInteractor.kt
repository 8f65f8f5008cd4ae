/*
 * Closes an attempt whose time ran out while offline by turning the time-up request into a general
 * close request and passing it to the offline close interactor.
 */
package com.m360.android.navigation.player.core.interactor.attempt.close

class CloseOfflineTimeUpAttemptInteractor(
    private val closeOfflineAttemptInteractor: CloseOfflineAttemptInteractor
) : CloseTimeUpAttemptInteractor {

    override suspend fun execute(request: CloseTimeUpAttemptInteractor.Request) {

        // Each field of the time-up request is passed across unchanged.
        val modelRequest = CloseAttemptInteractor.Request(
            attempt = request.attempt,
            attemptProgress = request.attemptProgress,
            userId = request.userId,
            programId = request.programId,
            courseId = request.courseId,
            minScore = request.minScore
        )

        // The offline close is declared to return Success; its result is not used here.
        closeOfflineAttemptInteractor.execute(modelRequest)
    }
}
