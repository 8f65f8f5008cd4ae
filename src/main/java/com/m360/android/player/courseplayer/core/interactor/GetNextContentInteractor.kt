/*
 * Decides what the course player shows next for the attempt held in the player repository. A call
 * first checks whether the current element is a question whose correction has not yet been shown;
 * if so, it fetches that correction and returns it instead of advancing. Otherwise it picks the
 * start or next element and saves the updated attempt through both repositories, or closes the
 * attempt when no element remains. The isCorrectionShown flag in the player repository carries
 * state between calls, and attempt exceptions are mapped to Error values.
 */
package com.m360.android.player.courseplayer.core.interactor

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseplayer.core.entity.AlreadyCompletedProgramException
import com.m360.android.player.courseplayer.core.entity.AttemptException
import com.m360.android.player.courseplayer.core.entity.AttemptInProgressElsewhereException
import com.m360.android.player.courseplayer.core.entity.MaxDurationReachedException
import com.m360.android.player.courseplayer.core.entity.NotMemberOfProgramSessionException
import com.m360.android.player.courseplayer.core.entity.NotRunningProgramException
import com.m360.android.player.courseplayer.core.entity.ProgramFinishedException

import javax.inject.Inject

internal class GetNextContentInteractor @Inject constructor(
    private val attemptRepository: AttemptRepository,
    private val coursePlayerRepository: CoursePlayerRepository,
    private val questionsRepository: QuestionsRepository
) {

    suspend fun execute(request: Request): Response {
        // Without a stored attempt nothing is fetched or changed, and the call fails at once.
        val attempt = getAttempt() ?: return Response.Failure(Error.OUTSIDE_OF_PLAYER)
        val currentCourseElement = attempt.currentPlayedCourseElement

        // Example: on a question with the flag false, the first call returns its correction and
        // sets the flag; the next call takes the else branch, clears the flag and advances.
        if (currentCourseElement is CourseElementEntity.Question && isCorrectionNotShown()) {
            val correctionResult = fetchCorrection(currentCourseElement)
            // If the fetch fails, the flag stays false and the call falls through to advancing. A
            // success holding a null correction sets the flag but still advances.
            if (correctionResult.isSuccess) {
                setCorrectionShown(true)
            }
            correctionResult.getOrNull()?.let { correctionEntity ->
                return Response.Correction(correction = correctionEntity)
            }
        } else {
            setCorrectionShown(false)
        }

        val nextCourseElement = getNextCourseElement(
            request = request,
            attempt = attempt
        )

        // Only AttemptException raised by the repository calls below becomes a Failure; any other
        // exception propagates to the caller.
        return try {
            if (nextCourseElement == null) {
                closeAttempt(attempt = attempt)
                Response.Completed
            } else {
                updateAttempt(
                    attempt = attempt,
                    nextCourseElement = nextCourseElement
                )
                Response.CourseElement(courseElement = nextCourseElement)
            }
        } catch (e: AttemptException) {
            e.toResponse()
        }
    }

    private fun getAttempt() = coursePlayerRepository.attempt

    private fun isCorrectionNotShown(): Boolean = !coursePlayerRepository.isCorrectionShown

    private suspend fun fetchCorrection(
        courseElement: CourseElementEntity.Question
    ): Result<CorrectionEntity?> = questionsRepository.getCorrection(
        courseElement.id
    )

    private fun setCorrectionShown(shown: Boolean) {
        coursePlayerRepository.isCorrectionShown = shown
    }

    /**
     * Start always yields an element, so only Next can produce null and reach the Completed
     * branch.
     */
    private fun getNextCourseElement(request: Request, attempt: AttemptEntity) = when (request) {
        is Request.Start -> getStartCourseElementFromAttempt(
            attempt = attempt,
            wantedStartCourseElementId = request.startCourseElementId
        )
        is Request.Next -> attempt.nextCourseElement
    }

    private suspend fun updateAttempt(attempt: AttemptEntity, nextCourseElement: CourseElementEntity) {
        val updatedAttempt = attempt.copy(
            lastPlayedCourseElement = computeLastPlayedCourseElement(
                attempt = attempt,
                nextCourseElement = nextCourseElement
            ),
            currentPlayedCourseElement = nextCourseElement
        )
        // The repository update runs before the in-memory attempt is replaced, so if update
        // throws, the stored attempt keeps its old current element.
        attemptRepository.update(attempt = updatedAttempt)
        coursePlayerRepository.attempt = updatedAttempt
    }

    /**
     * Example: with elements [a, b, c], last played c (index 2) and next b (index 1), c is kept.
     * If the last played element is null or absent, its index is -1 and the next element becomes
     * the last one, unless that element is also absent.
     */
    private fun computeLastPlayedCourseElement(
        attempt: AttemptEntity,
        nextCourseElement: CourseElementEntity
    ): CourseElementEntity? {
        val elementsIds = attempt.elements

        val lastPlayedCourseElementIndex = elementsIds.indexOf(
            element = attempt.lastPlayedCourseElement
        )
        val nextCourseElementIndex = elementsIds.indexOf(element = nextCourseElement)

        // Keep the furthest played element when the next one comes before it
        return if (lastPlayedCourseElementIndex >= nextCourseElementIndex) {
            attempt.lastPlayedCourseElement
        } else {
            nextCourseElement
        }
    }

    /**
     * A heartbeat is sent before closing. Clearing the stored attempt makes later calls return
     * OUTSIDE_OF_PLAYER.
     */
    private suspend fun closeAttempt(attempt: AttemptEntity) {
        attemptRepository.heartbeat(attempt = attempt)
        attemptRepository.close(attempt = attempt)
        coursePlayerRepository.attempt = null
    }

    /**
     * Example: with elements [a, b, c] and last played b (index 1), a wanted id of c (index 2)
     * falls back to startCourseElement, while a wanted id of a (index 0) starts at a. An id
     * matching no element also falls back.
     */
    private fun getStartCourseElementFromAttempt(
        attempt: AttemptEntity,
        wantedStartCourseElementId: String?
    ): CourseElementEntity {
        if (wantedStartCourseElementId == null) return attempt.startCourseElement

        val elementsIds = attempt.elements

        val startCourseElementId = elementsIds.firstOrNull { it.id == wantedStartCourseElementId }
        val startCourseElementIdIndex = elementsIds.indexOf(element = startCourseElementId)
        val lastPlayedCourseElementIndex = elementsIds.indexOf(element = attempt.lastPlayedCourseElement)

        // Only start from the wanted element if it exists and the user already reached it
        return if (startCourseElementIdIndex == -1 || startCourseElementIdIndex > lastPlayedCourseElementIndex) {
            attempt.startCourseElement
        } else {
            elementsIds[startCourseElementIdIndex]
        }
    }

    /**
     * AttemptException subclasses not listed here map to COULDNT_GET_NEXT_CONTENT.
     */
    private fun AttemptException.toResponse(): Response.Failure = when (this) {
        is AlreadyCompletedProgramException -> Response.Failure(Error.ALREADY_COMPLETED_PROGRAM)
        is AttemptInProgressElsewhereException -> Response.Failure(Error.ATTEMPT_IN_PROGRESS_ELSEWHERE)
        is NotRunningProgramException -> Response.Failure(Error.NOT_RUNNING_PROGRAM)
        is NotMemberOfProgramSessionException -> Response.Failure(Error.NOT_MEMBER_OF_PROGRAM_SESSION)
        is ProgramFinishedException -> Response.Failure(Error.PROGRAM_FINISHED)
        is MaxDurationReachedException -> Response.Failure(Error.MAX_DURATION_REACHED)
        else -> Response.Failure(Error.COULDNT_GET_NEXT_CONTENT)
    }

    /**
     * Start may carry an element id to resume at, and its default of null means the attempt's own
     * start element is used; Next follows attempt.nextCourseElement.
     */
    sealed class Request {
        data class Start(val startCourseElementId: String? = null) : Request()
        object Next : Request()
    }

    sealed class Response {
        data class CourseElement(val courseElement: CourseElementEntity) : Response()
        data class Correction(val correction: CorrectionEntity) : Response()
        object Completed : Response()
        data class Failure(val error: Error) : Response()
    }

    enum class Error {
        COULDNT_GET_NEXT_CONTENT,
        OUTSIDE_OF_PLAYER,
        ALREADY_COMPLETED_PROGRAM,
        ATTEMPT_IN_PROGRESS_ELSEWHERE,
        NOT_RUNNING_PROGRAM,
        NOT_MEMBER_OF_PROGRAM_SESSION,
        PROGRAM_FINISHED,
        MAX_DURATION_REACHED,
        CONTENT_MISSING
    }
}
