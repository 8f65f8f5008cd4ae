/*
 * Turns a successful course-player load response into the player UI model. Each step becomes a
 * progress element, followed by one trailing end element. Accessible steps become pages, followed
 * by an end page only when every step is completed. The mapper also builds the failure model,
 * whose click action depends on the error level, and formats durations. It keeps no state beyond
 * the injected resources repository and error mapper.
 */
package com.m360.android.player.courseplayer.ui.presenter

import android.view.View
import androidx.annotation.StringRes
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.mobile.design.ElementType
import com.m360.android.design.player.progress.PlayerProgressUiModel
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.ui.ErrorViewMapper
import com.m360.android.player.courseplayer.core.entity.CoursePlayerStep
import com.m360.android.player.courseplayer.core.entity.CoursePlayerStep.QuestionState.*
import com.m360.android.player.courseplayer.core.interactor.LoadCoursePlayerInteractor
import com.m360.android.player.courseplayer.ui.model.CoursePlayerUiModel
import com.m360.android.player.courseplayer.ui.model.CoursePlayerUiModel.Content
import com.m360.android.player.courseplayer.ui.model.CoursePlayerUiModel.Content.Page
import com.m360.android.player.courseplayer.ui.model.CoursePlayerUiModel.Failed
import javax.inject.Inject

internal class CoursePlayerUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
    private val errorMapper: ErrorViewMapper
) {

    fun map(response: LoadCoursePlayerInteractor.Response.Success): CoursePlayerUiModel.Content =
        Content(
            spentTime = response.spentTime,
            progress = PlayerProgressUiModel(mapProgressItem(response)),
            pages = mapPages(response)
        )

    private fun mapProgressItem(response: LoadCoursePlayerInteractor.Response.Success) =
        response.steps.mapIndexed { i, step -> mapStepToElement(response, step, i) } + getEndElement(response)

    private fun mapStepToElement(
        response: LoadCoursePlayerInteractor.Response.Success,
        step: CoursePlayerStep,
        i: Int
    ): PlayerProgressUiModel.Element {
        // The in-progress flag is true only when inProgressStepIndex equals i and that step is not
        // the active one, so no element is marked both active and in progress. For example, with
        // active 1 and in progress 2, index 2 is in progress; with both at 2, it is only active.
        val isActive = i == response.activeStepIndex
        return PlayerProgressUiModel.Element(
            step.courseElement.id,
            getElementType(step),
            isActive,
            response.inProgressStepIndex?.takeIf { it == i }?.takeIf { !isActive } != null,
            step.isCompleted
        )
    }

    private fun getEndElement(response: LoadCoursePlayerInteractor.Response.Success): PlayerProgressUiModel.Element {
        // The end element sits at index steps.size, one past the last step, so active or
        // in-progress indices equal to steps.size point at it. It shows as completed only when all
        // steps are completed and the response is finished.
        val isActive = response.activeStepIndex == response.steps.size
        return PlayerProgressUiModel.Element.createEndElement(
            isActive,
            response.inProgressStepIndex == response.steps.size,
            isCourseCompleted(response) && response.isFinished
        )
    }

    /**
     * On an empty step list, all returns true, so a course with no steps counts as completed.
     */
    private fun isCourseCompleted(response: LoadCoursePlayerInteractor.Response.Success): Boolean =
        response.steps.all { it.isCompleted }

    private fun getElementType(step: CoursePlayerStep) =
        when (step.courseElement) {
            is CourseElementEntity.Question -> when (step.questionState) {
                // Any other question state, such as UNANSWERED, CORRECTION_HIDDEN, UNANSWERABLE or
                // NOT_CORRECTABLE, falls through to QUESTION_UNANSWERED.
                WAITING_CORRECTION -> ElementType.QUESTION_WAITING_CORRECTION
                WRONG -> ElementType.QUESTION_WRONG
                CORRECT -> ElementType.QUESTION_CORRECT
                else -> ElementType.QUESTION_UNANSWERED
            }
            is CourseElementEntity.MediaElement -> ElementType.MEDIA
            is CourseElementEntity.Sheet -> ElementType.SHEET
        }

    /**
     * Inaccessible steps produce no page, so a page's position can differ from its step's index in
     * the progress elements. The End page is added only when isCourseCompleted holds, and it
     * carries isFinished separately.
     */
    private fun mapPages(response: LoadCoursePlayerInteractor.Response.Success): List<Content.Page> =
        response.steps.filter { it.isAccessible }.map { mapStepToPage(it) } +
            listOfNotNull(Page.End(isFinished = response.isFinished).takeIf { isCourseCompleted(response) })

    private fun mapStepToPage(step: CoursePlayerStep): Page =
        when (val courseElement = step.courseElement) {
            is CourseElementEntity.MediaElement, is CourseElementEntity.Sheet -> {
                Page.CourseElement(courseElement)
            }
            is CourseElementEntity.Question -> when (step.questionState) {
                // Questions not yet answered, or with correction hidden, show the element itself.
                // Answered or graded ones, including NOT_CORRECTABLE, show a correction page keyed
                // by the element id.
                CORRECTION_HIDDEN, UNANSWERED, UNANSWERABLE -> Page.CourseElement(courseElement)
                CORRECT, WRONG, WAITING_CORRECTION, NOT_CORRECTABLE -> Page.Correction(courseElement.id)
            }
        }

    /**
     * A CRITICAL error gets a click action that closes the player. Any other level gets one that
     * restarts the presenter with start(null).
     */
    fun mapFailed(
        @StringRes errorStringRes: Int,
        errorLevel: ErrorLevel,
        presenter: CoursePlayerPresenter,
        formatArgs: List<Any> = emptyList()
    ) = Failed(errorMapper.mapPlaceholder(
        errorStringRes,
        errorLevel,
        getClickListener(presenter, errorLevel == ErrorLevel.CRITICAL),
        formatArgs
    ))

    private fun getClickListener(presenter: CoursePlayerPresenter, shouldClosePlayer: Boolean) =
        if (shouldClosePlayer) View.OnClickListener { presenter.onClose() }
        else View.OnClickListener { presenter.start(null) }

    // Formats a duration in milliseconds as hours (when non-zero) followed by minutes
    fun mapTimeString(duration: Long?) = duration?.let {
        // Integer division splits the value: 5_400_000 ms gives 1 hour and 30 minutes. A null
        // duration returns null. Minutes are always appended, even when zero, while the hour part
        // is empty when hours is 0.
        val hours = it / (1000 * 60 * 60)
        val minutes = (it - hours * (1000 * 60 * 60)) / (1000 * 60)

        (if (hours > 0) resourcesRepository.getString(R.string.time_formatted_hour, hours) else "") +
            resourcesRepository.getString(R.string.time_formatted_minute, minutes)
    }
}
