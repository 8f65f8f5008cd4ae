/*
 * Drives a question-correction screen from one course element id. start loads the correction on
 * the inherited UI scope and publishes Loading, then either the mapped content or an error
 * placeholder, through uiModel. A successful load also logs a correction-display analytics event
 * before it is mapped. Close and Next go out on navigation, a SharedFlow with no replay, so events
 * emitted while nothing collects are lost. start must run first, because refresh, onNext and the
 * error actions all read the id it stores.
 */
package com.m360.mobile.player.correction.ui

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.core.interactor.GetCorrectionInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CorrectionPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: CorrectionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val getCorrection: GetCorrectionInteractor,
    private val analytics: PlayerAnalytics,
) : CoroutineScope by uiScope {

    /**
     * Set only by start; reading it before start has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var courseElementId: String

    private val _uiModel = MutableStateFlow<CorrectionUiModel>(CorrectionUiModel.Loading)
    val uiModel: StateFlow<CorrectionUiModel> = _uiModel

    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation: SharedFlow<InCourseElementNavigation> = _navigation

    fun start(courseElementId: String, isSeeMyAnswerState: Boolean = true) {
        this.courseElementId = courseElementId
        // Resetting to Loading makes a retry or refresh show the loading state until the new
        // response arrives.
        _uiModel.value = CorrectionUiModel.Loading

        launch {
            val correctionUiModel =
                when (val response = getCorrection.execute(GetCorrectionInteractor.Request(courseElementId))) {
                    is GetCorrectionInteractor.Response.Success -> {
                        // Analytics is logged only for successful loads, before the response is
                        // mapped.
                        logCorrectionDisplay(response.attempt, response.question, response.userAnswer)
                        uiModelMapper.getCorrectionUiModel(response, isSeeMyAnswerState)
                    }
                    is GetCorrectionInteractor.Response.Failure -> mapError(response)
                }

            _uiModel.value = correctionUiModel
        }
    }

    fun refresh(isSeeMyAnswerState: Boolean) {
        // Each refresh launches a coroutine that calls start, which launches another; earlier
        // loads are not cancelled, so whichever finishes last sets uiModel.
        launch { start(courseElementId, isSeeMyAnswerState) }
    }

    fun updateSeeMyAnswerVisibility(isVisible: Boolean) {
        // Only Content can be toggled; in Loading or Error the call is ignored.
        val content = _uiModel.value as? CorrectionUiModel.Content ?: return
        _uiModel.value = content.copy(seeMyAnswerIsVisible = isVisible)
    }

    private fun mapError(response: GetCorrectionInteractor.Response.Failure): CorrectionUiModel =
        CorrectionUiModel.Error(
            placeholderContent = errorMapper.mapPlaceholder(
                errorStringRes = response.error.toStringRes(),
                errorLevel = response.error.errorLevel,
                closeAction = {
                    launch { _navigation.emit(InCourseElementNavigation.Close()) }
                },
                refreshAction = { start(courseElementId) },
            ),
        )

    fun onNext() {
        launch { _navigation.emit(InCourseElementNavigation.Next(courseElementId)) }
    }

    private fun logCorrectionDisplay(
        attempt: PlayerAttempt,
        courseElement: CourseElement.Question,
        userAnswer: Answer,
    ) {
        analytics.onDisplayQuestionCorrection(
            activityType = courseElement.type,
            progress = attempt.progress,
            activityPosition = attempt.elements.indexOf(courseElement),
            attemptContext = attempt.context,
            success = computeAmplitudeSuccess(courseElement, userAnswer),
        )
    }

    private fun computeAmplitudeSuccess(
        courseElement: CourseElement.Question,
        userAnswer: Answer,
    ): PlayerAnalytics.CorrectionDescriptionSuccess {
        // Polls report POLL whatever value isCorrect holds.
        if (courseElement.isPoll) return PlayerAnalytics.CorrectionDescriptionSuccess.POLL
        // isCorrect is treated as tri-state: null means the answer has not been graded yet, so
        // it is reported as awaiting correction rather than as a failure.
        return when (userAnswer.isCorrect) {
            true -> PlayerAnalytics.CorrectionDescriptionSuccess.TRUE
            false -> PlayerAnalytics.CorrectionDescriptionSuccess.FALSE
            null -> PlayerAnalytics.CorrectionDescriptionSuccess.WAITING_CORRECTION
        }
    }
}
