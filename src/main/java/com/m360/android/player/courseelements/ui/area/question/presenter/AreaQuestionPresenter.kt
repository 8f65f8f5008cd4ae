/*
 * Drives an area question screen: it loads a course element through the get interactor, maps it to
 * a UI model, and pushes every model change to the view through the uiModel setter. Both start
 * entry points store their request, so the error placeholder's retry action can replay the same
 * load. Tapping the image replaces the answer point in the current Content model and saves it in
 * the background. Sending submits that answer, then locks editing and notifies the navigator.
 * canEditAnswer, taken from the load response, gates every answer path, and an answer can only be
 * built while the model is Content.
 */
package com.m360.android.player.courseelements.ui.area.question.presenter

import android.graphics.PointF

import androidx.annotation.StringRes

import com.m360.android.design.AreaImage
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.core.interactor.SaveUserAnswerInteractor
import com.m360.android.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.android.player.courseelements.ui.area.question.AreaQuestionContract
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AreaQuestionPresenter @Inject constructor(
    private val view: AreaQuestionContract.View,
    uiScope: CoroutineScope,
    private val uiModelMapper: AreaQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val navigator: CourseElementContract.Navigator,
    private val getCourseElement: GetCourseElementInteractor,
    private val saveAnswer: SaveUserAnswerInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val analytics: PlayerAnalytics
) : AreaQuestionContract.Presenter, CoroutineScope by uiScope {


    /**
     * Both lateinit fields are set only by the start entry points, and the retry lambda and
     * buildAnswer read them, so a start method must run before anything else.
     */
    private lateinit var courseElementId: String
    private lateinit var startRequest: GetCourseElementInteractor.Request

    /**
     * Assigning this property is what renders: the setter forwards each new model to the view, so
     * a model that is built but never assigned is never shown.
     */
    private var uiModel: AreaQuestionContract.UiModel = AreaQuestionContract.UiModel.Loading
        private set(value) {
            field = value
            view.setUiModel(value)
        }

    /**
     * Stays false until a successful load sets it, and is cleared again after a successful send,
     * so taps and sends made before loading or after submitting are ignored.
     */
    private var canEditAnswer = false


    override fun startWithAttempt(courseElementId: String) {
        val request = GetCourseElementInteractor.Request.FromCurrentAttempt(
            courseElementId = courseElementId
        )
        // Kept so that the retry lambda built in mapError can reload with the same request.
        startRequest = request
        start(
            courseElementId = courseElementId,
            request = request
        )
    }

    override fun startWithoutAttempt(
        courseId: String,
        elementId: String,
        elementType: CourseElementEntity.Type
    ) {
        val request = GetCourseElementInteractor.Request.WithoutAttempt(
            courseId = courseId,
            elementId = elementId,
            elementType = elementType
        )
        startRequest = request
        start(
            courseElementId = elementId,
            request = request
        )
    }

    private fun start(
        courseElementId: String,
        request: GetCourseElementInteractor.Request
    ) {
        this.courseElementId = courseElementId

        // Loading is shown at once, and the launched coroutine later replaces it with Content or
        // Error when the interactor returns.
        uiModel = AreaQuestionContract.UiModel.Loading
        launch {
            val response = getCourseElement.execute(request)
            uiModel = when (response) {
                is GetCourseElementInteractor.Response.Success -> {
                    // Analytics fire only when the response carries an attempt.
                    response.attempt?.let { attempt ->
                        analytics.onPlayActivity(attempt, response.courseElement)
                    }
                    // The cast assumes the loaded element is an area question, and a Success
                    // holding any other element type throws here.
                    val courseElement = response.courseElement as CourseElementEntity.Question.Area
                    canEditAnswer = response.canEditAnswer
                    uiModelMapper.map(
                        courseElement = courseElement,
                        userAnswer = response.userAnswer,
                        canEditAnswer = response.canEditAnswer
                    )
                }
                is GetCourseElementInteractor.Response.Failure -> {
                    mapError(
                        errorStringRes = response.error.toStringRes(),
                        requestErrorLevel = response.error.errorLevel
                    )
                }
            }
        }
    }

    private fun mapError(
        @StringRes errorStringRes: Int,
        requestErrorLevel: ErrorLevel
    ): AreaQuestionContract.UiModel.Error {
        // The trailing lambda is the retry action: it reruns start with the saved id and request,
        // which puts the screen back into Loading.
        val model = errorMapper.mapPlaceholder(
            errorStringRes = errorStringRes,
            errorLevel = requestErrorLevel,
            navigator = navigator
        ) {
            start(
                courseElementId = courseElementId,
                request = startRequest
            )
        }
        return AreaQuestionContract.UiModel.Error(model)
    }

    /**
     * A tap is ignored unless editing is allowed and Content is showing; otherwise the new point
     * replaces any earlier answer and enables Send.
     */
    override fun onAnswerChanged(answer: PointF) {
        if (!canEditAnswer) return

        (uiModel as? AreaQuestionContract.UiModel.Content)?.let { content ->

            uiModel = content.copy(
                areaImage = content.areaImage.copy(
                    answer = AreaImage.Answer(
                        point = answer,
                        color = uiModelMapper.getAnswerColor()
                    )
                ),
                isSendAnswerEnabled = canEditAnswer
            )

            // This must come after the model update, because saveAnswer builds the answer from the
            // current uiModel.
            saveAnswer()
        }
    }

    private fun saveAnswer() {
        if (!canEditAnswer) return

        // The save runs in the background and its result is not checked.
        launch {
            buildAnswer()?.let { answer ->
                saveAnswer.execute(answer)
            }
        }
    }

    override fun onSendAnswer() {
        if (!canEditAnswer) return

        // The answer is built before the coroutine launches, so the point sent is the one shown
        // when Send was pressed; with no point chosen, nothing is sent.
        buildAnswer()?.let { answer ->
            launch {
                when (val sendResponse = sendAnswer.execute(answer)) {
                    is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
                    is SendUserAnswerInteractor.Response.Failure -> {
                        // A failed send replaces the content with an error placeholder, and its
                        // retry reloads the element rather than resending the answer.
                        mapError(
                            errorStringRes = sendResponse.error.toStringRes(),
                            requestErrorLevel = sendResponse.error.errorLevel
                        ).let { error -> uiModel = error }
                    }
                }
            }
        }
    }

    private fun onAnswerSent() {
        // Clearing the flag first blocks any further taps and sends once the submission has
        // succeeded.
        canEditAnswer = false
        (uiModel as? AreaQuestionContract.UiModel.Content)?.let { content ->
            uiModel = content.copy(isSendAnswerEnabled = false)
        }
        navigator.onQuestionAnswered(courseElementId)

    }

    /**
     * Returns null when the model is not Content or no point has been chosen; otherwise it copies
     * the point's x and y into an area answer for the current element.
     */
    private fun buildAnswer(): AnswerEntity? {
        return (uiModel as? AreaQuestionContract.UiModel.Content)
            ?.areaImage
            ?.let { areaImage ->
                val answer = areaImage.answer ?: return null
                AnswerEntity(
                    courseElementId = courseElementId,
                    content = AnswerEntity.Content.Area(
                        answer = AnswerEntity.Content.Area.Point(
                            x = answer.point.x,
                            y = answer.point.y
                        )
                    )
                )
            }
    }
}
