/*
 * Stores a user's answer in the attempt that is open in the course player. execute reads the
 * player's attempt, loads its cached copy by id, and stores a copy with the answer added. It then
 * turns the outcome into a Response.
 */
package com.m360.mobile.player.courseelements.core.interactor

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.flatMapFirst
import com.m360.mobile.util.mapFirst

class SaveUserAnswerInteractor(
    private val attemptRepository: AttemptRepository,
    private val coursePlayerRepository: CoursePlayerRepository
) {

    sealed class Response {
        object Success : Response()
        data class Failure(val error: Error) : Response()
    }

    /**
     * OUTSIDE_OF_PLAYER means the player has no attempt, and FAILED_TO_SAVE_ANSWER covers a failed
     * load or store.
     */
    enum class Error {
        OUTSIDE_OF_PLAYER, FAILED_TO_SAVE_ANSWER
    }

    suspend fun execute(answer: Answer): Response =
        coursePlayerRepository.attempt
            ?. let {
                // The store runs only after a successful load, and a failure at either step
                // becomes FAILED_TO_SAVE_ANSWER through getOrDefault.
                attemptRepository.getCachedAttempt(it.id.toId())
                    .flatMapFirst { attempt ->
                        attemptRepository.storeAttempt(attempt.withAnswer(answer))
                    }
                    .mapFirst<Unit, Throwable, Response> { Response.Success }
                    .getOrDefault(Response.Failure(Error.FAILED_TO_SAVE_ANSWER))
            }
            ?: Response.Failure(Error.OUTSIDE_OF_PLAYER)

}
