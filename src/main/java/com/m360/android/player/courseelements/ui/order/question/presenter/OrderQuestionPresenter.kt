/*
 * Drives the order-question screen: it loads the course element, shows the mapped model, tracks
 * the user's current item order and sends that order as an answer. Both start entry points store
 * their request so that the error placeholder's refresh action can repeat the same load. Each
 * assignment to uiModel is pushed to the view, so the screen changes only by reassigning it. After
 * a successful send, the items are locked in place and the navigator is told that the question was
 * answered.
 */
package com.m360.android.player.courseelements.ui.order.question.presenter

import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.AnswerEntity.Content.Order
import com.m360.android.player.courseelements.core.entity.CourseElementEntity.Question
import com.m360.android.player.courseelements.core.entity.CourseElementEntity.Type
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor.Request.FromCurrentAttempt
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor.Request.WithoutAttempt
import com.m360.android.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.android.player.courseelements.ui.order.question.OrderQuestionContract
import com.m360.android.player.courseelements.ui.order.question.OrderQuestionContract.UiModel.Content
import com.m360.android.player.courseelements.ui.order.question.OrderQuestionContract.UiModel.Loading
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OrderQuestionPresenter @Inject constructor(
    private val view: OrderQuestionContract.View,
    uiScope: CoroutineScope,
    private val uiModelMapper: OrderQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val navigator: CourseElementContract.Navigator,
    private val getCourseElement: GetCourseElementInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val analytics: PlayerAnalytics
) : OrderQuestionContract.Presenter, CoroutineScope by uiScope {

    /**
     * These lateinit fields must be set by a start call before mapError's refresh or buildAnswer
     * reads them; courseElement is set only when a load succeeds.
     */
    private lateinit var courseElementId: String
    private lateinit var startRequest: GetCourseElementInteractor.Request
    private lateinit var courseElement: Question.Order
    private var canEditAnswer = false
    /**
     * Latest order reported by the view, in displayed order. While it is null, onSendAnswer sends
     * nothing.
     */
    private var items: List<Content.Item>? = null
    /**
     * The setter forwards every new value to the view, including the Loading value set at start.
     */
    private var uiModel: OrderQuestionContract.UiModel = Loading
        set(value) {
            field = value
            view.setUiModel(field)
        }

    override fun startWithAttempt(courseElementId: String) {
        val request = FromCurrentAttempt(courseElementId)
        // Kept so that a refresh from the error screen replays exactly this request.
        startRequest = request
        start(courseElementId, request)
    }

    override fun startWithoutAttempt(
        courseId: String,
        elementId: String,
        elementType: Type
    ) {
        val request = WithoutAttempt(courseId, elementId, elementType)
        startRequest = request
        start(elementId, request)
    }

    private fun start(
        elementId: String,
        request: GetCourseElementInteractor.Request
    ) {
        courseElementId = elementId
        // Loading shows first. The coroutine below replaces it with Content or Error once the
        // interactor returns.
        uiModel = Loading
        launch {
            uiModel = when (val response = getCourseElement.execute(request)) {
                is GetCourseElementInteractor.Response.Success -> {
                    // The play event is reported only when the response carries an attempt.
                    response.attempt?.let { attempt ->
                        analytics.onPlayActivity(
                            attempt,
                            response.courseElement
                        )
                    }
                    // The cast throws if the loaded element is not an order question.
                    courseElement = response.courseElement as Question.Order
                    canEditAnswer = response.canEditAnswer
                    // Seeds items with the initial order, so an answer can be built even if the
                    // user never moves anything.
                    uiModelMapper.map(courseElement, response.canEditAnswer).also { content ->
                        items = content.items
                    }
                }
                is GetCourseElementInteractor.Response.Failure -> mapError(
                    response.error.toStringRes(),
                    response.error.errorLevel
                )
            }
        }
    }

    private fun mapError(errorStringRes: Int, errorLevel: ErrorLevel): OrderQuestionContract.UiModel.Error {
        // Its refresh action reruns start with the stored id and request, which resets the screen
        // to Loading.
        return OrderQuestionContract.UiModel.Error(
            placeholderContent = errorMapper.mapPlaceholder(
                errorStringRes = errorStringRes,
                errorLevel = errorLevel,
                navigator = navigator,
                refreshAction = { start(courseElementId, startRequest) }
            )
        )
    }

    override fun onItemOrderChange(items: List<Content.Item>) {
        // The whole list is replaced; its order is the order the user now sees.
        this.items = items
    }

    override fun onSendAnswer() {
        buildAnswer()?.let { answer ->
            launch {
                when (val response = sendAnswer.execute(answer)) {
                    is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
                    is SendUserAnswerInteractor.Response.Failure -> {
                        // A failed send replaces the whole screen with an error, and its refresh
                        // reloads the element rather than resending.
                        uiModel = mapError(response.error.toStringRes(), response.error.errorLevel)
                    }
                }
            }
        }
    }

    private fun onAnswerSent() {
        canEditAnswer = false
        showAnsweredQuestion()
        navigator.onQuestionAnswered(courseElementId)
    }

    /**
     * Acts only when Content is showing. It keeps the user's final order on screen, but no item
     * can move and the send button is disabled.
     */
    private fun showAnsweredQuestion() {
        (uiModel as? Content)?.let { content ->
            uiModel = content.copy(
                items = (items ?: content.items).map { item -> item.copy(canBeMoved = false) },
                isSendButtonEnabled = false
            )
        }
    }

    private fun buildAnswer(): AnswerEntity? {
        // Returns null, so nothing is sent, when no content has been loaded yet.
        return items?.let { items ->
            // For each original item, its current position in the user's ordering
            val result = (0..items.lastIndex).map { originalIndex ->
                items.indexOfFirst { item -> item.originalIndex == originalIndex }
            }
            AnswerEntity(
                courseElementId = courseElementId,
                content = Order(result)
            )
        }
    }
}
