/*
 * Presenter for a question-correction screen. Calling start stores the element id, shows Loading,
 * then fetches the correction in the UI scope and pushes either an error placeholder or a mapped
 * correction model. Every assignment to uiModel reaches the view through its setter. On success,
 * an analytics event for the correction display is logged before the model is mapped. Both onNext
 * and the error retry action reuse the stored id, so start must run before either of them.
 */
package com.m360.android.player.correction.presenter

import com.m360.android.player.analytics.AmplitudePlayerAnalytics
import com.m360.android.player.correction.CorrectionContract
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.interactor.GetCorrectionInteractor
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseplayer.core.entity.AttemptEntity

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CorrectionPresenter @Inject constructor(
    uiScope: CoroutineScope,
    private val view: CorrectionContract.View,
    private val uiModelMapper: CorrectionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val navigator: CourseElementContract.Navigator,
    private val getCorrection: GetCorrectionInteractor,
    private val analytics: AmplitudePlayerAnalytics,
) : CorrectionContract.Presenter, CoroutineScope by uiScope {

    /**
     * Each assignment, including a repeated Loading on retry, is forwarded to the view straight
     * away.
     */
    private var uiModel: CorrectionContract.UiModel = CorrectionContract.UiModel.Loading
        set(value) {
            field = value
            view.setUiModel(value)
        }
    /**
     * This is lateinit, so calling onNext before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var courseElementId: String

    override fun start(courseElementId: String) {
        this.courseElementId = courseElementId
        // Loading is set synchronously before the coroutine starts, so a retry replaces the error
        // state at once.
        uiModel = CorrectionContract.UiModel.Loading
        launch {
            uiModel = when (
                val response = getCorrection.execute(
                    request = GetCorrectionInteractor.Request(courseElementId = courseElementId)
                )
            ) {
                is GetCorrectionInteractor.Response.Failure -> toErrorUiModel(response = response)
                is GetCorrectionInteractor.Response.Success -> {
                    // The attempt from the response is the receiver here, which supplies progress,
                    // elements, programId and courseId to the event.
                    response.attempt.logCorrectionDisplay(
                        courseElement = response.question,
                        userAnswer = response.userAnswer
                    )
                    uiModelMapper.getCorrectionUiModel(
                        question = response.question,
                        userAnswer = response.userAnswer,
                        correctionEntity = response.correction,
                    )
                }
            }
        }
    }

    /**
     * The refresh action calls start again with the stored id, which re-runs the whole Loading,
     * fetch and map cycle.
     */
    private fun toErrorUiModel(response: GetCorrectionInteractor.Response.Failure) =
        CorrectionContract.UiModel.Error(
            placeholderContent = errorMapper.mapPlaceholder(
                errorStringRes = response.error.toStringRes(),
                errorLevel = response.error.errorLevel,
                navigator = navigator,
                refreshAction = { start(courseElementId = courseElementId) },
            )
        )

    /**
     * The navigator gets the id saved by the most recent start call.
     */
    override fun onNext() {
        navigator.onNext(courseElementId = courseElementId)
    }

    /**
     * Log display event for a question correction
     */
    private fun AttemptEntity.logCorrectionDisplay(
        courseElement: CourseElementEntity.Question,
        userAnswer: AnswerEntity,
    ) {
        // activityPosition is the question's index in the attempt's elements, or -1 if the
        // question is not found.
        analytics.onDisplayQuestionCorrection(
            activityType = courseElement.type,
            progress = progress,
            activityPosition = elements.indexOf(element = courseElement),
            programId = programId,
            courseId = courseId,
            success = with(receiver = courseElement) {
                // Order matters here: polls are checked first, so a poll reports POLL whatever
                // isCorrect holds. For a non-poll question, a null isCorrect falls through to
                // WAITING_CORRECTION.
                when {
                    isPoll() -> AmplitudePlayerAnalytics.CorrectionDescriptionSuccess.POLL
                    userAnswer.isCorrect == true -> AmplitudePlayerAnalytics.CorrectionDescriptionSuccess.TRUE
                    userAnswer.isCorrect == false -> AmplitudePlayerAnalytics.CorrectionDescriptionSuccess.FALSE
                    else -> AmplitudePlayerAnalytics.CorrectionDescriptionSuccess.WAITING_CORRECTION
                }
            }
        )
    }
}
