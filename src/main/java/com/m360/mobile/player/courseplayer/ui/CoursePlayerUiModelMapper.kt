/*
 * Turns a successful course-player load response into the content UI model, and builds the failed
 * UI model for errors. map derives progress, summary, pages and the previous/next flags from one
 * response, and the summary goes through mapSummary before the injected summary mapper. mapPages
 * keeps only accessible steps, so a page's position can differ from its step index whenever an
 * inaccessible step comes earlier. Each kept step becomes a page chosen by its element kind and
 * question state. mapFailed hands the error text to the error mapper, with one click callback
 * picked from the error level.
 */
package com.m360.mobile.player.courseplayer.ui

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseelements.ui.toActionNameId
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerSummary
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.player.courseplayer.core.interactor.LoadCoursePlayerInteractor
import com.m360.mobile.player.courseplayer.data.mapper.CoursePlayerSummaryUiModelMapper
import com.m360.mobile.util.TimeToTextMapper
import kotlin.time.Duration

class CoursePlayerUiModelMapper(
    private val errorMapper: ErrorUiModelMapper,
    private val summaryMapper: CoursePlayerSummaryUiModelMapper,
) {
    /**
     * Each field is computed separately from the same response, so changing one helper affects
     * only that field.
     */
    fun map(response: LoadCoursePlayerInteractor.Response.Success) = CoursePlayerUiModel.Content(
        spentTime = response.spentTime,
        progress = mapProgress(response),
        summary = summaryMapper.mapToUiModel(mapSummary(response)),
        pages = mapPages(response),
        isPreviousAccessible = mapPreviousAccessible(response),
        isNextAccessible = mapNextAccessible(response),
    )

    /**
     * Copies only the step, index and progress fields the summary mapper needs.
     */
    fun mapSummary(
        response: LoadCoursePlayerInteractor.Response.Success,
    ): CoursePlayerSummary = CoursePlayerSummary(
        steps = response.steps,
        activeStepIndex = response.activeStepIndex,
        inProgressStepIndex = response.inProgressStepIndex,
        isActive = response.isActive,
        progress = response.progress,
    )

    // Next is reachable when the following step is accessible, or on the last step once every step is completed.
    private fun mapNextAccessible(response: LoadCoursePlayerInteractor.Response.Success) =
        if (response.activeStepIndex < response.steps.lastIndex &&
            response.steps[response.activeStepIndex + 1].isAccessible) {
            // Example with 3 steps: at index 1, Next depends on step 2 being accessible; at index
            // 2, the last step, all three steps must be completed. With no steps, lastIndex is -1,
            // so both branches give false.
            true
        } else response.activeStepIndex == response.steps.lastIndex &&
            response.steps.all(CoursePlayerStep::isCompleted)

    /**
     * Short-circuiting keeps index 0 from reading steps[-1], so Previous is always false on the
     * first step.
     */
    private fun mapPreviousAccessible(response: LoadCoursePlayerInteractor.Response.Success) =
        response.activeStepIndex > 0 &&
            response.steps[response.activeStepIndex - 1].isAccessible

    private fun mapProgress(response: LoadCoursePlayerInteractor.Response.Success) =
        if (response.steps.isEmpty()) {
            // With no steps there is no index to scale, so the response's own progress is passed
            // through.
            response.progress
        } else {
            // The in-progress index wins over the active one when present. Example: 4 steps at
            // index 1 gives 25. Integer division truncates, so 3 steps at index 2 gives 66, and
            // the value stays below 100 for any index inside the list.
            val activeStepOrInFinalReviewStepIndex =
                response.inProgressStepIndex ?: response.activeStepIndex
            ((activeStepOrInFinalReviewStepIndex * 100) / response.steps.size)
        }

    // The end page is only appended once the course is completed.
    private fun mapPages(response: LoadCoursePlayerInteractor.Response.Success) =
        response.steps.filter(CoursePlayerStep::isAccessible).map { step ->
            mapStepToPage(
                step = step,
                courseId = response.courseId,
                attemptId = response.attemptId,
                isActive = response.isActive,
                isSocialActionsEnabled = response.isSocialActionsEnabled,
            )
        } + listOfNotNull(CoursePlayerUiModel.Content.Page.End(
            response.courseId,
            response.isSocialActionsEnabled,
            !response.isActive,
            response.pathSessionId,
        ).takeIf { response.isCompleted })

    /**
     * Media and Sheet elements, and questions still to be answered, become plain element pages.
     * Answered questions become correction pages, and a step with no course element becomes a
     * Rustici page.
     */
    private fun mapStepToPage(
        step: CoursePlayerStep,
        courseId: Id<ICourse>,
        attemptId: Id<IAttempt>,
        isActive: Boolean,
        isSocialActionsEnabled: Boolean
    ) = when (val element = step.courseElement) {
        is CourseElement.Media -> CoursePlayerUiModel.Content.Page.CourseElement(
            courseElement = element,
            courseId = courseId,
            attemptId = attemptId,
            isActive = isActive,
            isSocialActionsEnabled = isSocialActionsEnabled,
        )

        is CourseElement.Sheet -> CoursePlayerUiModel.Content.Page.CourseElement(
            courseElement = element,
            courseId = courseId,
            attemptId = attemptId,
            isActive = isActive,
            isSocialActionsEnabled = isSocialActionsEnabled,
        )

        is CourseElement.Question -> when (step.questionState) {
            // These states have an answer outcome to show, so the correction page is used.
            CoursePlayerStep.QuestionState.CORRECT,
            CoursePlayerStep.QuestionState.WRONG,
            CoursePlayerStep.QuestionState.NOT_CORRECTABLE,
            CoursePlayerStep.QuestionState.WAITING_CORRECTION -> CoursePlayerUiModel.Content.Page.Correction(
                attemptId = attemptId,
                isActive = isActive,
                courseElement = element,
                courseId = courseId,
                isSocialActionsEnabled = isSocialActionsEnabled,
            )
            // The question has no answer outcome to show yet, or its correction is hidden, so the
            // question itself is shown.
            CoursePlayerStep.QuestionState.UNANSWERABLE,
            CoursePlayerStep.QuestionState.UNANSWERED,
            CoursePlayerStep.QuestionState.CORRECTION_HIDDEN ->
                CoursePlayerUiModel.Content.Page.CourseElement(
                    courseElement = element,
                    courseId = courseId,
                    attemptId = attemptId,
                    isActive = isActive,
                    isSocialActionsEnabled = isSocialActionsEnabled,
                )
        }

        // The step id serves as the element id, and the course id is converted through its raw
        // value to the id type this page expects.
        null -> CoursePlayerUiModel.Content.Page.RusticiElement(
            attemptId = attemptId,
            courseElementId = step.id,
            courseId = courseId.raw.toId(),
            isActive = isActive,
        )
    }

    /**
     * The error level picks both the action label and which callback runs. The title defaults to
     * null and the format arguments default to an empty list.
     */
    fun mapFailed(
        errorStringRes: String,
        titleStringRes: String? = null,
        errorLevel: ErrorLevel,
        onClose: () -> Unit,
        onRetry: () -> Unit,
        formatArgs: List<Any> = emptyList(),
    ) = CoursePlayerUiModel.Failed(
        placeholderContent = errorMapper.mapToUiModel(
            errorStringRes,
            titleStringRes,
            formatArgs,
            errorLevel.toActionNameId(),
            getClickListener(onClose, onRetry, errorLevel == ErrorLevel.CRITICAL)
        )
    )

    /**
     * A null duration gives null; otherwise a new TimeToTextMapper formats it on each call.
     */
    fun mapTimeString(timeInput: Duration?): String? =
        timeInput?.let(TimeToTextMapper()::getTimeString)

    private fun getClickListener(
        onClose: () -> Unit,
        onRetry: () -> Unit,
        shouldClosePlayer: Boolean,
    ): () -> Unit {
        // Only CRITICAL closes the player; MAJOR, INFORMATIVE and any other level retry instead.
        return if (shouldClosePlayer) {
            onClose
        } else {
            onRetry
        }
    }
}
