/*
 * Drives a fill-the-gaps question screen. One of two start calls builds a load request, and a
 * coroutine on the UI scope turns the fetched element into a content or error model. Each
 * assignment to that model is pushed to the view. Answers from the view are copied into the
 * content model first, then saved or sent only while the loaded element allows editing. A
 * successful send locks editing and tells the navigator the question is answered, while load or
 * send failures show a placeholder whose refresh repeats the stored start request. A start method
 * must run before answers are saved or sent, because they read the lateinit id.
 */
package com.m360.android.player.courseelements.ui.fillthegaps.question.presenter

import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.core.interactor.SaveUserAnswerInteractor
import com.m360.android.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseelements.ui.fillthegaps.question.FillTheGapsQuestionContract
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject

internal class FillTheGapsQuestionPresenter @Inject constructor(
    private val view: FillTheGapsQuestionContract.View,
    uiScope: CoroutineScope,
    private val uiModelMapper: FillTheGapsUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val navigator: CourseElementContract.Navigator,
    private val getCourseElement: GetCourseElementInteractor,
    private val saveAnswer: SaveUserAnswerInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val analytics: PlayerAnalytics
) : FillTheGapsQuestionContract.Presenter, CoroutineScope by uiScope {

    /**
     * Stays false until a successful load copies the response's flag. Until then, answers from the
     * view are only shown and are never saved or sent.
     */
    private var canEditAnswer = false

    private lateinit var courseElementId: String
    /**
     * Kept so the error placeholder's refresh action can repeat the same load that first ran.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request

    /**
     * The setter forwards every new value to the view, so assigning this property is the only step
     * needed to redraw the screen.
     */
    private var uiModel: FillTheGapsQuestionContract.UiModel = FillTheGapsQuestionContract.UiModel.Loading
        set(value) {
            field = value
            view.setUiModel(value)
        }

    override fun startWithAttempt(courseElementId: String) {
        startRequest = GetCourseElementInteractor.Request.FromCurrentAttempt(courseElementId)
        start(
            courseElementId = courseElementId,
            request = startRequest
        )
    }

    override fun startWithoutAttempt(courseId: String, elementId: String, elementType: CourseElementEntity.Type) {
        startRequest = GetCourseElementInteractor.Request.WithoutAttempt(
            courseId,
            elementId,
            elementType
        )
        // The element id doubles as the course element id used for answers and navigation.
        start(
            courseElementId = elementId,
            request = startRequest
        )
    }

    private fun start(courseElementId: String, request: GetCourseElementInteractor.Request) {
        this.courseElementId = courseElementId
        // Reset to Loading on every call, including refreshes from the error placeholder.
        uiModel = FillTheGapsQuestionContract.UiModel.Loading

        launch {
            uiModel = when (val response = getCourseElement.execute(request)) {
                is GetCourseElementInteractor.Response.Success -> {
                    // Set before mapping, so any save or send that runs after this point uses the
                    // newly loaded permission.
                    canEditAnswer = response.canEditAnswer
                    // Analytics are reported only when the response carries an attempt.
                    response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
                    uiModelMapper.map(response)
                }
                is GetCourseElementInteractor.Response.Failure -> mapError(
                    errorStringRes = response.error.toStringRes(),
                    errorLevel = response.error.errorLevel
                )
            }
        }
    }

    /**
     * The refresh lambda reads the id and request fields when it is invoked, not when the error is
     * built, so it always repeats the latest start.
     */
    private fun mapError(
        errorStringRes: Int,
        errorLevel: ErrorLevel
    ): FillTheGapsQuestionContract.UiModel.Error {
        return FillTheGapsQuestionContract.UiModel.Error(
            placeholderContent = errorMapper.mapPlaceholder(
                errorStringRes = errorStringRes,
                errorLevel = errorLevel,
                navigator = navigator,
                refreshAction = {
                    start(
                        courseElementId = courseElementId,
                        request = startRequest
                    )
                }
            )
        )
    }

    override fun onSaveAnswer(answers: List<String>) {
        // The model is updated even when editing is locked, so the view's state follows the input
        // before the early return.
        updateAnswerInUiModel(answers)
        if (!canEditAnswer) return
        launch {
            // The save result is not inspected, so a failed save leaves the screen unchanged.
            saveAnswer.execute(buildAnswer(answers))
        }
    }

    override fun onSendAnswer(answers: List<String>) {
        updateAnswerInUiModel(answers)
        if (!canEditAnswer) return

        launch {
            // A failed send replaces the content with the error placeholder, and its refresh
            // reloads through start.
            when (val response = sendAnswer.execute(buildAnswer(answers))) {
                is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
                is SendUserAnswerInteractor.Response.Failure -> uiModel = mapError(
                    errorStringRes = response.error.toStringRes(),
                    errorLevel = response.error.errorLevel
                )
            }
        }
    }

    private fun onAnswerSent() {
        // Cleared first, so any later save or send calls return early.
        canEditAnswer = false
        (uiModel as? FillTheGapsQuestionContract.UiModel.Content)
            ?.let { uiModel = it.copy(canEditAnswer = false) }
        // The navigator is told even if the model is no longer Content.
        navigator.onQuestionAnswered(courseElementId)
    }

    /**
     * Only a Content model is changed; while Loading or Error the answers are not kept. For
     * example, ["cat", "dog"] becomes {0: "cat", 1: "dog"} and replaces the whole previous map.
     */
    private fun updateAnswerInUiModel(answers: List<String>) {
        (uiModel as? FillTheGapsQuestionContract.UiModel.Content)
            ?.let {
                uiModel = it.copy(
                    fillTheGaps = it.fillTheGaps.copy(
                        answers = answers.mapIndexed { index, answer -> index to answer }.toMap()
                    )
                )
            }
    }

    /**
     * The answers list is passed on in the order the view gave it.
     */
    private fun buildAnswer(answers: List<String>): AnswerEntity {
        return AnswerEntity(
            courseElementId = courseElementId,
            content = AnswerEntity.Content.FillTheGaps(answers)
        )
    }
}
