/*
 * Builds the course player's state for a navigation request: it picks the active step, moves or
 * closes the current attempt, and turns the attempt and its cached answers into a list of steps.
 * execute reads the attempt from CoursePlayerRepository, loads answers from the cached attempt and
 * computes the active index from the Request. updateAttemptWithNewStep then either records the
 * newly shown element through PlayerAttemptUpdater or, once the index passes the last element,
 * sends a heartbeat, checks the minimum duration and closes the attempt through
 * PlayerAttemptCloser. Each change is written back to playerRepository.attempt so that later calls
 * see it. Thrown errors go through recoverBusinessErrors, which turns known business ids into
 * dedicated Responses; the rest are reported and wrapped in Response.Failure.
 */
package com.m360.mobile.player.courseplayer.core.interactor

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.helper.UpdateAchievementHelper
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.boundary.CorrectionRepository
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.CantGetNextContentException
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep.QuestionState.CORRECT
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep.QuestionState.CORRECTION_HIDDEN
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep.QuestionState.NOT_CORRECTABLE
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep.QuestionState.UNANSWERABLE
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep.QuestionState.UNANSWERED
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep.QuestionState.WAITING_CORRECTION
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep.QuestionState.WRONG
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.Heartbeater
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptCloser
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptUpdater
import com.m360.mobile.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.ui.Strings
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.m360.mobile.util.fold
import com.m360.mobile.util.extensions.update
import com.m360.mobile.util.map
import com.m360.mobile.util.onSuccess

class LoadCoursePlayerInteractor(
    private val playerRepository: CoursePlayerRepository,
    private val correctionRepository: CorrectionRepository,
    private val attemptRepository: AttemptRepository,
    private val playerAttemptUpdater: PlayerAttemptUpdater,
    private val playerAttemptCloser: PlayerAttemptCloser,
    private val achievementHelper: UpdateAchievementHelper,
    private val heartbeater: Heartbeater,
    private val errorPicker: RandomErrorPicker,
    private val analytics: PlayerAnalytics,
) {
    /**
     * Candidates handed to the error picker; the one-hour value in MinDurationNotReached is fixed
     * here and is not read from the attempt's own minimum.
     */
    private val errorResponses =
        arrayOf(
            Response.AttemptCompletedElsewhere,
            Response.AttemptInProgressElsewhere,
            Response.MinDurationNotReached(1.toDuration(DurationUnit.HOURS)),
            Response.MaxDurationReached,
            Response.MissingAnswer,
        )

    suspend fun execute(request: Request): Response =
        withContext(Dispatchers.Default) {
            // If the picker returns one of errorResponses, that response is returned as it is,
            // before the repository is touched.
            errorPicker.pick(errorResponses)?.let { return@withContext it }

            // All steps share one try, so an exception from any of them, including each
            // getOrThrow, becomes a Failure and goes through the same recovery below.
            val result: Either<Response.Success, Throwable> =
                try {
                    // When no attempt is loaded, the !! throws a NullPointerException; it is not a
                    // Business error, so it is reported and ends as Response.Failure.
                    val attempt = playerRepository.attempt!!
                    val attemptId = attempt.id.toId<IAttempt>()

                    // Answers are keyed by course element id; if two answers share an id,
                    // associateBy keeps the last one.
                    val answers: Map<Id<ICourseElement>, Answer> = getUserAnswers(attemptId).getOrThrow()
                    val activeStepIndex = getActiveCourseElementIndex(request, attempt, answers).getOrThrow()
                    // The index is computed from the attempt as loaded, the update may then close
                    // that attempt, and the response is built from the updated copy.
                    val updatedAttempt =
                        updateAttemptWithNewStep(
                            attempt,
                            activeStepIndex,
                            emptyElementsAttemptUpdateStrategy(request),
                        )

                    Success(buildResponse(updatedAttempt, answers, activeStepIndex))
                } catch (e: Throwable) {
                    Failure(e)
                }

            when (val recovered = result.recoverBusinessErrors()) {
                is Either.First -> recovered.value
                is Either.Second -> {
                    val error = recovered.value.toM360Error()
                    error.report()
                    Response.Failure(error)
                }
            }
        }

    /**
     * Loads the attempt through getCachedAttempt and indexes its answers by courseElementId for
     * the lookups in later steps; a failure passes through as the Second side.
     */
    private suspend fun getUserAnswers(attemptId: Id<IAttempt>): Either<Map<Id<ICourseElement>, Answer>, Throwable> =
        attemptRepository
            .getCachedAttempt(attemptId)
            .map { attemptData -> attemptData.answers.associateBy(Answer::courseElementId) }

    /**
     * Wraps the index lookup so that exceptions thrown by the PlayerAttempt helpers, or by the
     * question-answered path, come back as a Failure.
     */
    private suspend fun getActiveCourseElementIndex(
        request: Request,
        attempt: PlayerAttempt,
        answers: Map<Id<ICourseElement>, Answer>,
    ): Either<Int, Throwable> =
        try {
            Success(
                when {
                    // Standard learning content has a single step, so only 0 or 1 is returned.
                    // Start on an attempt at progress 100 gives 1, Chosen and QuestionAnswered
                    // always stay on 0, and Next or End on an unfinished attempt throw
                    // CantGetNextContentException.
                    attempt.standardLearningContentMediaId != null -> {
                        when (request) {
                            is Request.Start -> if (attempt.progress == 100) 1 else 0
                            is Request.Chosen -> 0 // do not allow to switch content
                            is Request.QuestionAnswered -> 0 // do not allow to switch content
                            else -> if (attempt.progress == 100) 1 else throw CantGetNextContentException()
                        }
                    }

                    else -> when (request) {
                        is Request.Start -> attempt.getStartCourseElementIndex(answers, attempt.progress)
                        is Request.Chosen -> attempt.getChosenCourseElementIndex(answers, request.elementId, attempt.progress)
                        is Request.QuestionAnswered -> getCourseElementIndexOnQuestionAnswered(attempt, answers, request.elementId)
                        is Request.Next -> attempt.getNextCourseElementIndex(answers, request.elementId, attempt.progress)
                        is Request.End -> attempt.getEndIndex(answers, attempt.progress)
                    }
                },
            )
        } catch (e: Throwable) {
            Failure(e)
        }

    /**
     * Stays on the answered question when its correction can be shown, after checking that the
     * correction exists; otherwise it moves on. For example, answering index 3 without corrections
     * returns 4, which equals elements.size for a four-element course and so closes the attempt.
     */
    private suspend fun getCourseElementIndexOnQuestionAnswered(
        attempt: PlayerAttempt,
        answers: Map<Id<ICourseElement>, Answer>,
        elementId: String,
    ): Int {
        val element = attempt.getElement(elementId)
        val index = attempt.getElementIndex(elementId)
        // The result is discarded, so this call affects the outcome only through what it throws.
        attempt.checkIndexAccessible(answers, index, attempt.progress)

        return when {
            shouldShowCorrectionOnQuestionAnswered(attempt, answers, element) -> {
                checkCorrection(element)
                index
            }

            else -> index + 1
        }
    }

    /**
     * Gives the same result as isCorrectionAvailable for the same arguments.
     */
    private suspend fun shouldShowCorrectionOnQuestionAnswered(
        attempt: PlayerAttempt,
        answers: Map<Id<ICourseElement>, Answer>,
        courseElement: CourseElement,
    ): Boolean = isCorrectionAvailable(attempt, answers, courseElement)

    private fun isCorrectionAvailable(
        attempt: PlayerAttempt,
        answers: Map<Id<ICourseElement>, Answer>,
        courseElement: CourseElement,
    ): Boolean {
        val answer = answers[courseElement.id]
        // True only for a question whose answer exists and has been sent, in an attempt that has
        // corrections enabled.
        return courseElement.isQuestion && attempt.isCorrectionsEnabled && answer != null && answer.isSent
    }

    /**
     * Only checks availability: a successful correction is ignored, and any failure is replaced by
     * a thrown CorrectionMissingException.
     */
    private suspend fun checkCorrection(currentElement: CourseElement) {
        correctionRepository
            .getCorrection(currentElement.id, currentElement.isPoll, Duration.INFINITE)
            .fold(
                { },
                { throw CorrectionMissingException() },
            )
    }

    /**
     * The cases are checked in order. Standard content always records the shown element, and an
     * empty course follows the request's strategy. An index equal to the size means finishing, so
     * 5 elements and index 5 close the attempt. An index within range records that element, and a
     * larger index leaves the attempt unchanged.
     */
    private suspend fun updateAttemptWithNewStep(
        attempt: PlayerAttempt,
        activeStepIndex: Int,
        emptyElementsAttemptUpdateStrategy: EmptyElementsAttemptUpdateStrategy,
    ): PlayerAttempt =
        when {
            attempt.standardLearningContentMediaId != null -> updateAttemptForNewShownElement(attempt, activeStepIndex)
            attempt.elements.isEmpty() -> when (emptyElementsAttemptUpdateStrategy) {
                EmptyElementsAttemptUpdateStrategy.Close -> closeAttemptWhenFinishTraining(attempt)
                EmptyElementsAttemptUpdateStrategy.NoOp -> attempt
            }

            activeStepIndex == attempt.elements.size -> closeAttemptWhenFinishTraining(attempt)
            activeStepIndex <= attempt.elements.lastIndex -> updateAttemptForNewShownElement(attempt, activeStepIndex)
            else -> attempt
        }

    /**
     * The updated attempt is stored in the repository before the sync; if the sync fails,
     * getOrThrow throws but the repository already holds the new copy.
     */
    private suspend fun updateAttemptForNewShownElement(
        attempt: PlayerAttempt,
        elementIndex: Int,
    ): PlayerAttempt =
        attempt
            .updateAttemptForNewShownElement(elementIndex)
            .let { updatedAttempt ->
                playerRepository.attempt = updatedAttempt
                when {
                    // Tests isActive on the attempt as it was before the update; an inactive
                    // attempt is kept only in the repository and is never sent to the updater.
                    !attempt.isActive -> updatedAttempt
                    else -> {
                        playerAttemptUpdater.update(updatedAttempt).getOrThrow()
                        updatedAttempt
                    }
                }
            }

    /**
     * Only an active attempt is finished. The analytics event fires before the duration check, so
     * it is sent even when closing then fails with MinDurationNotReachedException.
     */
    private suspend fun closeAttemptWhenFinishTraining(attempt: PlayerAttempt): PlayerAttempt =
        when {
            attempt.isActive -> {
                analytics.onFinishTraining(attempt.context)
                getClosedAttemptIfWithinLimit(attempt)
            }

            else -> attempt
        }

    private suspend fun getClosedAttemptIfWithinLimit(attempt: PlayerAttempt): PlayerAttempt {
        // The heartbeat returns the total time spent. With minTime at 10 minutes and 8 minutes
        // spent, the exception is thrown and the attempt stays open.
        val totalAttemptTime = heartbeater.heartbeat(attempt).getOrThrow()
        val minTime = attempt.options.minTime
        if (totalAttemptTime < minTime) {
            throw MinDurationNotReachedException(minTime)
        }

        // Progress is forced to 100 on the copy that is closed, not on the stored attempt.
        return attempt
            .copy(progress = 100)
            .closeAndReturnAttempt()
    }

    /**
     * Stores the closer's result in the attempt, then saves it and updates COURSES_PLAYED. On a
     * close failure onSuccess is skipped, so the repository keeps the earlier attempt and
     * getOrThrow throws.
     */
    private suspend fun PlayerAttempt.closeAndReturnAttempt(): PlayerAttempt =
        playerAttemptCloser
            .close(this)
            .map { copy(result = it) }
            .onSuccess { handleCloseAttemptSuccess(it) }
            .getOrThrow()

    private suspend fun handleCloseAttemptSuccess(attempt: PlayerAttempt) {
        playerRepository.attempt = attempt
        achievementHelper.update(Achievement.Type.COURSES_PLAYED)
    }

    private fun buildResponse(
        attempt: PlayerAttempt,
        answers: Map<Id<ICourseElement>, Answer>,
        activeStepIndex: Int,
    ): Response.Success {
        val steps = buildSteps(attempt, answers)

        // isCompleted is true when the attempt is finished or every step is completed; all returns
        // true for an empty step list, so a course with no elements counts as completed.
        return Response.Success(
            courseId = attempt.context.courseId,
            attemptId = attempt.id.toId(),
            spentTime = attempt.spentTime,
            steps = steps,
            activeStepIndex = activeStepIndex,
            inProgressStepIndex = inProgressStepIndex(attempt, steps),
            progress = attempt.progress,
            isActive = attempt.isActive,
            isSocialActionsEnabled = attempt.isSocialActionsEnabled,
            pathSessionId = (attempt.context as? AttemptContext.Path)?.pathSessionId,
            isCompleted = attempt.isFinished || steps.all { it.isCompleted },
        )
    }

    private fun buildSteps(
        attempt: PlayerAttempt,
        answers: Map<Id<ICourseElement>, Answer>,
    ): List<CoursePlayerStep> {
        val lastAccessibleElementIndex = attempt.getLastAccessibleElementIndex(answers)

        return when {
            // Standard content becomes one step with no course element, titled from the
            // course_content string and completed when progress is 100.
            attempt.standardLearningContentMediaId != null -> {
                val isCompleted = attempt.progress == 100
                val mediaId = attempt.standardLearningContentMediaId!!
                listOf(
                    createCoursePlayerStep(
                        attempt = attempt,
                        courseElement = null,
                        id = mediaId,
                        title = Strings.get("course_content"),
                        index = 0,
                        lastAccessibleIndex = lastAccessibleElementIndex,
                        answers = answers,
                        isCompleted = isCompleted,
                    ),
                )
            }

            else -> {
                // A step counts as completed only if it lies at or before lastPlayedElementIndex
                // and hasCompletedElement holds; a null index becomes -1, so no step is completed.
                attempt.elements.mapIndexed { index, element ->
                    val isCompleted =
                        index <= (attempt.lastPlayedElementIndex ?: -1) &&
                            attempt.hasCompletedElement(element, answers)

                    createCoursePlayerStep(
                        attempt = attempt,
                        courseElement = element,
                        id = element.id.raw,
                        title = element.getTitle(),
                        index = index,
                        lastAccessibleIndex = lastAccessibleElementIndex,
                        answers = answers,
                        isCompleted = isCompleted,
                    )
                }
            }
        }
    }

    /**
     * A missing media or sheet title becomes an empty string, and every title is trimmed.
     */
    private fun CourseElement.getTitle(): String =
        when (this) {
            is CourseElement.Media -> title ?: ""
            is CourseElement.Sheet -> title ?: ""
            is CourseElement.Question -> question
        }.trim()

    /**
     * isAccessible compares the index with lastAccessibleIndex, so with a last accessible index of
     * 2, step 3 is locked; a step without a course element is UNANSWERABLE.
     */
    private fun createCoursePlayerStep(
        attempt: PlayerAttempt,
        courseElement: CourseElement?,
        id: String,
        title: String,
        index: Int,
        lastAccessibleIndex: Int,
        answers: Map<Id<ICourseElement>, Answer>,
        isCompleted: Boolean,
    ): CoursePlayerStep =
        CoursePlayerStep(
            id = id,
            title = title,
            courseElement = courseElement,
            isAccessible = index <= lastAccessibleIndex,
            isCompleted = isCompleted,
            questionState = courseElement?.let { computeQuestionState(attempt, answers, it) } ?: UNANSWERABLE,
        )

    /**
     * The order of checks sets the precedence. An open question the options don't allow answering
     * is UNANSWERABLE, a missing or unsent answer is UNANSWERED before poll or correction settings
     * count, and a poll is NOT_CORRECTABLE. With corrections off the state is CORRECTION_HIDDEN;
     * otherwise isCorrect true, false or null gives CORRECT, WRONG or WAITING_CORRECTION.
     */
    private fun computeQuestionState(
        attempt: PlayerAttempt,
        answers: Map<Id<ICourseElement>, Answer>,
        courseElement: CourseElement,
    ): CoursePlayerStep.QuestionState {
        if (courseElement !is CourseElement.Question) return UNANSWERABLE

        val answer = answers[courseElement.id]
        return when {
            courseElement.isOpenEnded && !attempt.options.answerOpenQuestions -> UNANSWERABLE
            answer?.isSent != true -> UNANSWERED
            courseElement.isPoll -> NOT_CORRECTABLE
            !attempt.isCorrectionsEnabled -> CORRECTION_HIDDEN
            answer.isCorrect == true -> CORRECT
            answer.isCorrect == false -> WRONG
            else -> WAITING_CORRECTION
        }
    }

    /**
     * Returns the index after the last completed step, even if earlier steps are incomplete:
     * completed steps 0 and 2 give 3, and no completed step gives 0. Returns null for an inactive
     * attempt.
     */
    private fun inProgressStepIndex(
        attempt: PlayerAttempt,
        steps: List<CoursePlayerStep>,
    ): Int? {
        val lastCompletedStepIndex = steps.indexOfLast { it.isCompleted }
        return (lastCompletedStepIndex + 1).takeIf { attempt.isActive }
    }

    /**
     * Only a Start that names an external content platform leaves an attempt with no elements
     * open; every other request closes it.
     */
    private fun emptyElementsAttemptUpdateStrategy(request: Request) =
        when (request) {
            is Request.Chosen, is Request.Next, is Request.QuestionAnswered, Request.End -> EmptyElementsAttemptUpdateStrategy.Close
            is Request.Start -> {
                when (request.externalContentPlatform) {
                    null -> EmptyElementsAttemptUpdateStrategy.Close
                    else -> EmptyElementsAttemptUpdateStrategy.NoOp
                }
            }
        }

    /**
     * A Success passes through. A Throwable is matched by its M360Error.Business id, and an
     * unmatched or non-business error is rethrown, caught and returned as a Failure. The
     * min_duration_not_reached case reads minTime from MinDurationNotReachedException, whose
     * ERROR_ID is that id.
     */
    private fun Either<Response.Success, Throwable>.recoverBusinessErrors(): Either<Response, Throwable> =
        when (this) {
            is Either.First -> Success(value)
            is Either.Second -> {
                val throwable = value
                try {
                    Success(
                        when ((throwable as? M360Error.Business)?.id) {
                            "missingAnswer" -> Response.MissingAnswer
                            "correction_missing" -> Response.MissingContent
                            "attemptInProgressElsewhere" -> Response.AttemptInProgressElsewhere
                            "attemptCompleted", "attemptCompletedElsewhere" -> Response.AttemptCompletedElsewhere
                            "min_duration_not_reached" -> Response.MinDurationNotReached((throwable as MinDurationNotReachedException).minTime)
                            "maxDurationReached" -> Response.MaxDurationReached
                            else -> null
                        } ?: throw throwable,
                    )
                } catch (e: Throwable) {
                    Failure(e)
                }
            }
        }

    /**
     * Chosen, QuestionAnswered and Next carry the raw id of the element they refer to; Start and
     * End use the attempt's stored progress.
     */
    sealed class Request {
        data class Start(
            val externalContentPlatform: String?,
        ) : Request()

        data class Chosen(
            val elementId: String,
        ) : Request()

        data class QuestionAnswered(
            val elementId: String,
        ) : Request()

        data class Next(
            val elementId: String,
        ) : Request()

        data object End : Request()
    }

    /**
     * Success carries the built steps, Failure carries a reported error, and the other cases come
     * from the error picker or from recovered business errors.
     */
    sealed class Response {
        data object MissingContent : Response()

        data object AttemptInProgressElsewhere : Response()

        data object AttemptCompletedElsewhere : Response()

        /**
         * activeStepIndex can equal steps.size after a finish, and inProgressStepIndex is null
         * when the attempt is inactive.
         */
        data class Success(
            val courseId: Id<ICourse>,
            val attemptId: Id<IAttempt>,
            val spentTime: Duration,
            val steps: List<CoursePlayerStep>,
            val activeStepIndex: Int,
            val inProgressStepIndex: Int?,
            val progress: Int,
            val isActive: Boolean,
            val isSocialActionsEnabled: Boolean,
            val pathSessionId: String?,
            val isCompleted: Boolean,
        ) : Response()

        data object MissingAnswer : Response()

        data object MaxDurationReached : Response()

        data class MinDurationNotReached(
            val minDuration: Duration,
        ) : Response()

        data class Failure(
            val error: M360Error,
        ) : Response()
    }

    /**
     * Chosen per request by emptyElementsAttemptUpdateStrategy and used only when the attempt has
     * no elements and no standard content.
     */
    private enum class EmptyElementsAttemptUpdateStrategy {
        /**
         * Leave the attempt unchanged
         */
        NoOp,

        /**
         * Close the attempt
         */
        Close,
    }
}
