/*
 * Loads the course player state for one navigation request on the IO dispatcher. It reads the
 * current attempt from playerRepository and fetches the user's answers to every question in
 * parallel. It then turns the request into the index of the element to show, and either records
 * that element as shown or, one position past the last element, closes the attempt. The updated
 * attempt and the answers become a list of steps with accessibility, completion and question
 * state, plus the active and in-progress indexes. Any exception on this path is mapped to a
 * Failure carrying an Error.
 */
package com.m360.android.player.courseplayer.core.interactor

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseplayer.core.boundary.AttemptRepository
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.android.player.courseplayer.core.entity.AlreadyCompletedProgramException
import com.m360.android.player.courseplayer.core.entity.AttemptCompletedElsewhereException
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import com.m360.android.player.courseplayer.core.entity.AttemptException
import com.m360.android.player.courseplayer.core.entity.AttemptInProgressElsewhereException
import com.m360.android.player.courseplayer.core.entity.AttemptNotClosedException
import com.m360.android.player.courseplayer.core.entity.CantGetNextContentException
import com.m360.android.player.courseplayer.core.entity.CoursePlayerStep
import com.m360.android.player.courseplayer.core.entity.MaxDurationReachedException
import com.m360.android.player.courseplayer.core.entity.MinDurationNotReachedException
import com.m360.android.player.courseplayer.core.entity.NotMemberOfProgramSessionException
import com.m360.android.player.courseplayer.core.entity.NotRunningProgramException
import com.m360.android.player.courseplayer.core.entity.PreviousAnswerMissingException
import com.m360.android.player.courseplayer.core.entity.ProgramFinishedException
import com.m360.android.player.courseplayer.core.interactor.helper.HeartbeatHelper
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.helper.UpdateAchievementHelper
import com.m360.mobile.util.extensions.combine
import com.m360.mobile.util.extensions.filterNotNullValues
import com.m360.mobile.util.extensions.logFailure
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Keeps no state of its own: the current attempt and the closed flag live in playerRepository,
 * which is read at the start of every execute and written whenever a step is shown or the attempt
 * is closed.
 */
class LoadCoursePlayerInteractor @Inject constructor(
    private val playerRepository: CoursePlayerRepository,
    private val questionsRepository: QuestionsRepository,
    private val attemptRepository: AttemptRepository,
    private val achievementHelper: UpdateAchievementHelper,
    private val heartbeatHelper: HeartbeatHelper,
    private val errorPicker: RandomErrorPicker,
    private val analytics: PlayerAnalytics,
) {

    /**
     * Navigation intents; getActiveCourseElementIndex turns each one into a target element index.
     */
    sealed class Request {
        object Start : Request()
        /**
         * Jumps to an element picked by the user; the attempt's getChosenCourseElementIndex
         * resolves its index against the current answers.
         */
        data class Chosen(
            val elementId: String,
        ) : Request()

        /**
         * Request when a question is answered.
         * Unlike Next, if the correction is shown the answered element stays loaded,
         * otherwise, it is to get the next element (same behavior as Next).
         * @param elementId the id of the question answered
         */
        data class QuestionAnswered(
            val elementId: String,
        ) : Request()

        /**
         * Request when the user clicks next button in player.
         * Unlike QuestionAnswered, the element next to elementId is loaded, except if it's the end of the player
         * @param elementId the id of the current element
         */
        data class Next(
            val elementId: String,
        ) : Request()

        /**
         * Asks for the attempt's end index; if that index equals elements.size,
         * updateAttemptWithNewStep closes the attempt.
         */
        object End : Request()
    }

    sealed class Response {
        /**
         * activeStepIndex can equal steps.size, which means the player has moved past the last
         * element; inProgressStepIndex is null once the attempt mode is no longer active.
         */
        data class Success(
            val spentTime: Long,
            val steps: List<CoursePlayerStep>,
            val activeStepIndex: Int,
            val inProgressStepIndex: Int?,
            val isFinished: Boolean,
        ) : Response()

        /**
         * minDuration is set only for MIN_DURATION_NOT_REACHED, and holds the attempt's required
         * minimum time.
         */
        data class Failure(
            val error: Error,
            val minDuration: Long? = null,
        ) : Response()
    }

    /**
     * Each error carries the level the caller reacts with. OUTSIDE_OF_PLAYER and
     * CORRECTION_MISSING are raised inside this class through InternalException; most of the rest
     * map one to one from attempt exception types.
     */
    enum class Error(val errorLevel: ErrorLevel) {
        ATTEMPT_COMPLETED_ELSEWHERE(ErrorLevel.CRITICAL),
        ALREADY_COMPLETED_PROGRAM(ErrorLevel.CRITICAL),
        ATTEMPT_IN_PROGRESS_ELSEWHERE(ErrorLevel.CRITICAL),
        NOT_RUNNING_PROGRAM(ErrorLevel.CRITICAL),
        NOT_MEMBER_OF_PROGRAM_SESSION(ErrorLevel.CRITICAL),
        PROGRAM_FINISHED(ErrorLevel.CRITICAL),
        MAX_DURATION_REACHED(ErrorLevel.CRITICAL),
        OUTSIDE_OF_PLAYER(ErrorLevel.CRITICAL),
        CANT_GET_NEXT_CONTENT(ErrorLevel.MAJOR),
        CONTENT_MISSING(ErrorLevel.MAJOR),
        CORRECTION_MISSING(ErrorLevel.MAJOR),
        ANSWER_MISSING(ErrorLevel.MAJOR),
        PREVIOUS_ANSWER_MISSING(ErrorLevel.MAJOR),
        COULD_NOT_CLOSE_ATTEMPT(ErrorLevel.MAJOR),
        MIN_DURATION_NOT_REACHED(ErrorLevel.INFORMATIVE),
    }

    suspend fun execute(request: Request): Response = withContext(Dispatchers.IO) {
        // When the picker returns an error, it is returned at once, before the attempt is read or
        // anything is persisted.
        errorPicker.pick(Error.values())?.let {
            return@withContext Response.Failure(it)
        }
        runCatching {
            // With no attempt loaded in the player, nothing can be resolved, so the request fails
            // with OUTSIDE_OF_PLAYER.
            val attempt = playerRepository.attempt ?: throw InternalException(Error.OUTSIDE_OF_PLAYER)
            // Null answers, which stand for unanswered questions or failed fetches, are dropped
            // here, so the rest of the class only sees real answers.
            val answers = getUserAnswers(attempt).getOrThrow().filterNotNullValues()
            val index = getActiveCourseElementIndex(request, attempt, answers).getOrThrow()
            // The steps are built from the attempt returned by the update, so a closed attempt's
            // new mode and result show up in isFinished and inProgressStepIndex.
            Triple(updateAttemptWithNewStep(attempt, index), answers, index)
        }.mapCatching { (attempt, answers, index) ->
            buildResponse(
                attempt,
                answers,
                index,
            )
        }.logFailure()
            .recover { mapExceptionToResponse(it) }
            .getOrDefault(Response.Failure(Error.CONTENT_MISSING))
    }

    /**
     * Returns one entry per question id. A failed fetch for one question becomes a null entry
     * rather than failing the whole map.
     */
    private suspend fun getUserAnswers(
        attempt: AttemptEntity
    ): Result<Map<String, AnswerEntity?>> = coroutineScope {
        val questions = attempt.elements.filterIsInstance<CourseElementEntity.Question>()
        // Every question is fetched in its own async child of this coroutineScope, so the total
        // wait is roughly that of the slowest fetch, not the sum of all of them.
        val answers = questions.map { it.id }
            .associateWith { id ->
                async {
                    // if answer is failure, replace it with null value
                    questionsRepository.getUserAnswer(attempt, id).recover { null }
                }
            }
            .mapValues { it.value.await() }
        answers.combine()
    }

    /**
     * Any exception thrown by the attempt's index methods is captured in the Result; execute
     * rethrows it with getOrThrow so that mapExceptionToResponse can classify it.
     */
    private suspend fun getActiveCourseElementIndex(
        request: Request,
        attempt: AttemptEntity,
        answers: Map<String, AnswerEntity>,
    ): Result<Int> = runCatching {
        when (request) {
            is Request.Start -> attempt.getStartCourseElementIndex(answers)
            is Request.Chosen -> attempt.getChosenCourseElementIndex(answers, request.elementId)
            is Request.QuestionAnswered ->
                getCourseElementIndexOnQuestionAnswered(attempt, answers, request.elementId)
            is Request.Next -> attempt.getNextCourseElementIndex(answers, request.elementId)
            is Request.End -> attempt.getEndIndex(answers)
        }
    }

    /**
     * If the correction is to be shown, the same index is returned so the answered question stays
     * on screen; otherwise the next index is returned. For example, an answer at index 3 gives 3
     * with a correction and 4 without.
     */
    private suspend fun getCourseElementIndexOnQuestionAnswered(
        attempt: AttemptEntity,
        answers: Map<String, AnswerEntity>,
        elementId: String,
    ): Int {
        val courseElement = attempt.getElement(elementId)
        val elementIndex = attempt.getElementIndex(elementId)
        attempt.checkIndexAccessible(answers, elementIndex)
        // - the next element is not unlocked while the correction is about to be shown
        // - if the correction is not shown, the next element is unlocked
        val shouldDisplayCorrection = shouldShowCorrectionOnQuestionAnswered(attempt, answers, courseElement)
        if (shouldDisplayCorrection) {
            // Every question whose correction is shown must have a stored correction; if it is
            // missing, the request fails with CORRECTION_MISSING.
            checkCorrection(courseElement)
        }
        return if (shouldDisplayCorrection) elementIndex else elementIndex + 1
    }

    /**
     * The takeIf chain makes sure isCorrectionEmpty, and so its repository call, runs only when a
     * correction is available; any other case yields false.
     */
    private suspend fun shouldShowCorrectionOnQuestionAnswered(
        attempt: AttemptEntity,
        answers: Map<String, AnswerEntity>,
        courseElement: CourseElementEntity,
    ): Boolean =
        isCorrectionAvailable(attempt, answers, courseElement)
            .takeIf { it }
            ?.let { isCorrectionEmpty(courseElement).not() }
            ?: false

    /**
     * A correction is available only for a question, in a mode with corrections enabled, whose
     * answer has been sent.
     */
    private fun isCorrectionAvailable(
        attempt: AttemptEntity,
        answers: Map<String, AnswerEntity>,
        courseElement: CourseElementEntity,
    ) = courseElement.isQuestion() &&
        attempt.mode.isCorrectionsEnabled &&
        answers[courseElement.id]?.isSent == true

    /**
     * Only polls can count as empty: a poll whose correction has an empty explanation skips the
     * correction screen. For any other element this returns false.
     */
    private suspend fun isCorrectionEmpty(courseElement: CourseElementEntity): Boolean =
        when {
            courseElement.isPoll() -> (
                questionsRepository
                    .getCorrection(courseElement.id)
                    .getOrNull()
                    ?: throw InternalException(Error.CORRECTION_MISSING)
                )
                .explanation
                .isEmpty()
            else -> false
        }

    private suspend fun checkCorrection(currentElement: CourseElementEntity) {
        questionsRepository.getCorrection(currentElement.id).getOrNull()
            ?: throw InternalException(Error.CORRECTION_MISSING)
    }

    /**
     * For an attempt with 5 elements, index 5 closes the attempt, index 6 or more returns the
     * attempt unchanged, and indexes 0 to 4 mark that element as shown. With no elements at all,
     * index 0 closes.
     */
    private suspend fun updateAttemptWithNewStep(
        attempt: AttemptEntity,
        activeStepIndex: Int,
    ): AttemptEntity = when {
        activeStepIndex == attempt.elements.size -> closeAttemptWhenFinishTraining(attempt)
        activeStepIndex > attempt.elements.lastIndex -> attempt
        else -> updateAttemptForNewShownElement(attempt, activeStepIndex)
    }

    private suspend fun updateAttemptForNewShownElement(
        attempt: AttemptEntity,
        elementIndex: Int,
    ): AttemptEntity {
        val updatedAttempt = attempt.updateAttemptForNewShownElement(elementIndex)
        // The in-memory attempt is replaced before the remote update. If the update fails, the
        // player still holds the new step, while execute returns a Failure.
        playerRepository.attempt = updatedAttempt
        return updatedAttempt.also {
            // Only an active attempt is persisted remotely; in other modes the change stays in the
            // player only.
            if (attempt.mode.isActive) {
                attemptRepository.update(it).getOrThrow()
            }
        }
    }

    private suspend fun closeAttemptWhenFinishTraining(attempt: AttemptEntity): AttemptEntity =
        if (attempt.mode.isActive) {
            // The finish event is sent before the minimum-time check, so it also fires when
            // closing then fails with MinDurationNotReachedException.
            analytics.onFinishTraining(attempt.courseId, attempt.programId)
            getClosedAttemptIfWithinLimit(attempt)
        } else {
            attempt
        }

    private suspend fun getClosedAttemptIfWithinLimit(attempt: AttemptEntity): AttemptEntity {
        // The heartbeat supplies the up-to-date spent time. For example, 120 spent against a
        // minTime of 300 fails with MIN_DURATION_NOT_REACHED and minDuration 300, and the attempt
        // stays open.
        val spentTime = heartbeatHelper.heartbeat(attempt).getOrThrow()
        if (spentTime < attempt.limits.minTime) {
            throw MinDurationNotReachedException(attempt.limits.minTime)
        }
        return closeAndReturnAttempt(attempt)
    }

    private suspend fun closeAndReturnAttempt(attempt: AttemptEntity): AttemptEntity {
        attemptRepository.close(attempt)
            .onSuccess { (mode, result) ->
                return attempt
                    .copy(
                        mode = mode,
                        result = result,
                    )
                    .also { handleCloseAttemptSuccess(it) }
            }
            .onFailure {
                // Attempt exceptions pass through unchanged so they keep their specific Error; any
                // other failure becomes COULD_NOT_CLOSE_ATTEMPT.
                throw it as? AttemptException ?: AttemptNotClosedException()
            }
        throw AttemptNotClosedException()
    }

    /**
     * Stores the closed attempt and marks it closed in the player before updating the
     * courses-played achievement.
     */
    private suspend fun handleCloseAttemptSuccess(attempt: AttemptEntity) {
        playerRepository.attempt = attempt
        playerRepository.isAttemptClosedInPlayer = true
        achievementHelper.update(Achievement.Type.COURSES_PLAYED)
    }

    private fun buildResponse(
        attempt: AttemptEntity,
        answers: Map<String, AnswerEntity>,
        activeStepIndex: Int,
    ): Response.Success = buildSteps(attempt, answers)
        .let { steps ->
            Response.Success(
                spentTime = attempt.spentTime,
                steps = steps,
                activeStepIndex = activeStepIndex,
                inProgressStepIndex = inProgressStepIndex(attempt, steps),
                isFinished = !attempt.mode.isActive,
            )
        }

    private fun buildSteps(attempt: AttemptEntity, answers: Map<String, AnswerEntity>) = with(attempt) {
        val lastAccessibleElementIndex = getLastAccessibleElementIndex(answers)
        elements.mapIndexed { elementIndex, courseElement ->
            val lastPlayedElementIndex = lastPlayedElementIndex ?: -1
            CoursePlayerStep(
                courseElement = courseElement,
                isAccessible = elementIndex <= lastAccessibleElementIndex,
                isCompleted = elementIndex <= lastPlayedElementIndex &&
                    courseElement.isCompleted(answers, attempt.programId != null),
                questionState = computeQuestionState(this, answers, courseElement),
            )
        }
    }

    private fun computeQuestionState(
        attempt: AttemptEntity,
        answers: Map<String, AnswerEntity>,
        courseElement: CourseElementEntity,
    ): CoursePlayerStep.QuestionState {
        if (courseElement !is CourseElementEntity.Question) return CoursePlayerStep.QuestionState.UNANSWERABLE
        val answer = answers[courseElement.id]
        // The order of the branches decides the state. An open-ended question outside a program is
        // UNANSWERABLE even if answered, a sent poll is NOT_CORRECTABLE even with corrections
        // disabled, and a sent answer with no isCorrect value is WAITING_CORRECTION.
        return when {
            courseElement.isOpenEnded && attempt.programId == null -> CoursePlayerStep.QuestionState.UNANSWERABLE
            answer == null || answer.isSent.not() -> CoursePlayerStep.QuestionState.UNANSWERED
            courseElement.isPoll() -> CoursePlayerStep.QuestionState.NOT_CORRECTABLE
            attempt.mode.isCorrectionsEnabled.not() -> CoursePlayerStep.QuestionState.CORRECTION_HIDDEN
            answer.isCorrect == true -> CoursePlayerStep.QuestionState.CORRECT
            answer.isCorrect == false -> CoursePlayerStep.QuestionState.WRONG
            else -> CoursePlayerStep.QuestionState.WAITING_CORRECTION
        }
    }

    /**
     * This is the index just after the last completed step. For example, completion flags
     * T,T,F,T,F give 3 + 1 = 4, no completed step gives 0, and five completed steps give 5.
     */
    private fun inProgressStepIndex(
        attempt: AttemptEntity,
        steps: List<CoursePlayerStep>,
    ) = (steps.indexOfLast { it.isCompleted } + 1).takeIf { attempt.mode.isActive }

    /**
     * InternalException carries its own Error. An exception that is neither an InternalException
     * nor an AttemptException becomes CANT_GET_NEXT_CONTENT.
     */
    private fun mapExceptionToResponse(exception: Throwable): Response = when (exception) {
        is AttemptException -> exception.toResponse()
        is InternalException -> Response.Failure(exception.error)
        else -> Response.Failure(Error.CANT_GET_NEXT_CONTENT)
    }

    /**
     * An AttemptException subtype not listed here falls back to CONTENT_MISSING. Only the
     * minimum-duration case passes extra data, namely the required minTime.
     */
    private fun AttemptException.toResponse() = when (this) {
        is AttemptCompletedElsewhereException -> Response.Failure(Error.ATTEMPT_COMPLETED_ELSEWHERE)
        is AlreadyCompletedProgramException -> Response.Failure(Error.ALREADY_COMPLETED_PROGRAM)
        is AttemptInProgressElsewhereException -> Response.Failure(Error.ATTEMPT_IN_PROGRESS_ELSEWHERE)
        is NotRunningProgramException -> Response.Failure(Error.NOT_RUNNING_PROGRAM)
        is NotMemberOfProgramSessionException -> Response.Failure(Error.NOT_MEMBER_OF_PROGRAM_SESSION)
        is ProgramFinishedException -> Response.Failure(Error.PROGRAM_FINISHED)
        is PreviousAnswerMissingException -> Response.Failure(Error.PREVIOUS_ANSWER_MISSING)
        is MaxDurationReachedException -> Response.Failure(Error.MAX_DURATION_REACHED)
        is MinDurationNotReachedException -> Response.Failure(Error.MIN_DURATION_NOT_REACHED, minDuration = this.minTime)
        is AttemptNotClosedException -> Response.Failure(Error.COULD_NOT_CLOSE_ATTEMPT)
        is CantGetNextContentException -> Response.Failure(Error.CANT_GET_NEXT_CONTENT)
        else -> Response.Failure(Error.CONTENT_MISSING)
    }

    /**
     * Private, so only this class throws it; it carries an Error from inside the runCatching block
     * to mapExceptionToResponse.
     */
    private class InternalException(val error: Error) : Throwable()
}
