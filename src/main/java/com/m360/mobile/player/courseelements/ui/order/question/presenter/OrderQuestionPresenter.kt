/*
 * Drives an order question screen: it loads the element, lets the user reorder its items, and
 * submits that order as an answer. The public start stores the id, mode and load request, then the
 * private start publishes Loading on uiModel and, after GetCourseElementInteractor answers,
 * Content or Error. Reordering only replaces the held items list. onSendAnswer turns that list
 * into an Answer and sends it; on success it locks the content and emits QuestionAnswered on
 * navigation. The public start must run before onSendAnswer, because it sets the lateinit fields
 * that sending reads.
 */
package com.m360.mobile.player.courseelements.ui.order.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.order.question.OrderQuestionUiModel
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.util.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class OrderQuestionPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: OrderQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val getCourseElement: GetCourseElementInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val analytics: PlayerAnalytics,
): CoroutineScope by uiScope {
    /**
     * Set once by the public start and read again by every reload and send.
     */
    private lateinit var mode: CourseElementContract.Mode
    private lateinit var courseElementId: Id<ICourseElement>
    private lateinit var startRequest: GetCourseElementInteractor.Request

    private lateinit var courseElement: CourseElement.Question.Order
    private var canEditAnswer = false
    /**
     * Latest order the user arranged. It stays null until a load succeeds, and while it is null
     * buildAnswer returns null, so nothing is sent.
     */
    private var items: List<OrderQuestionUiModel.Content.Item>? = null

    /**
     * Starts as Loading so collectors see a state before the first response arrives.
     */
    private val _uiModel = MutableStateFlow<OrderQuestionUiModel>(OrderQuestionUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow(_navigation)

    fun start(
        elementId: Id<ICourseElement>,
        elementType: CourseElement.Type,
        mode: CourseElementContract.Mode,
    ) {
        courseElementId = elementId
        this.mode = mode
        startRequest = GetCourseElementInteractor.Request(
            elementId = elementId,
            elementType = elementType,
            attemptId = mode.attemptId,
            isAttemptActive = mode.isActive,
        )
        start()
    }

    /**
     * Reloads with the stored startRequest, so the error placeholder's refresh action can repeat
     * the load without arguments.
     */
    private fun start() {
        _uiModel.value = OrderQuestionUiModel.Loading
        launch {
            _uiModel.value = when (val response = getCourseElement.execute(startRequest)) {
                is GetCourseElementInteractor.Response.Success -> {
                    response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }

                    courseElement = response.courseElement as CourseElement.Question.Order
                    canEditAnswer = response.canEditAnswer

                    // Seeds items with the mapped, shuffled order, so a send with no reordering
                    // still has an answer to build.
                    uiModelMapper.map(courseElement, response.canEditAnswer)
                        .also { items = it.items }
                }

                is GetCourseElementInteractor.Response.Failure -> {
                    mapError(response.error.toStringRes(), response.error.errorLevel)
                }
            }
        }
    }

    private fun mapError(
        errorStringRes: String,
        errorLevel: ErrorLevel,
    ): OrderQuestionUiModel.Error {
        // Close is emitted inside a coroutine because emitting on the shared flow suspends, while
        // the placeholder's actions are plain callbacks.
        val model = errorMapper.mapPlaceholder(
            errorStringRes = errorStringRes,
            errorLevel = errorLevel,
            closeAction = { launch { _navigation.emit(InCourseElementNavigation.Close()) } },
            refreshAction = { start() },
        )
        return OrderQuestionUiModel.Error(model)
    }

    /**
     * Only stores the new order; uiModel is not republished here.
     */
    fun onItemOrderChange(items: List<OrderQuestionUiModel.Content.Item>) {
        this.items = items
    }

    fun onSendAnswer() {
        val answer = buildAnswer() ?: return
        launch {
            when (val result = sendAnswer.execute(answer, mode.attemptId!!)) {
                is SendUserAnswerInteractor.Response.Success -> onAnswerSent()

                is SendUserAnswerInteractor.Response.Failure -> {
                    // A send failure replaces the content with an error placeholder whose refresh
                    // reloads the element.
                    _uiModel.value = mapError(result.error.toStringRes(), result.error.errorLevel)
                }
            }
        }
    }

    private fun onAnswerSent() {
        // Cleared before rebuilding the content, so the items and the model both become read-only.
        canEditAnswer = false
        showAnsweredQuestion()
        launch { _navigation.emit(InCourseElementNavigation.QuestionAnswered(courseElementId.raw)) }
    }

    private fun showAnsweredQuestion() {
        val content = uiModel.value as? OrderQuestionUiModel.Content ?: return
        // Prefers the user's latest order, so the locked screen keeps the arrangement that was
        // sent.
        val items = (this.items ?: content.items).map { it.copy(canEditAnswer = false) }

        _uiModel.value = content.copy(
            items = items,
            canEditAnswer = false,
        )
    }

    private fun buildAnswer(): Answer? {
        val items = items ?: return null
        // For each original index, the position the item currently holds
        val positions = items.indices.map { index -> items.indexOfFirst { it.originalIndex == index } }
        // Example: displayed items with originalIndex 2, 0, 1 give positions [1, 2, 0], meaning
        // original item 0 now sits at position 1.
        val content = Answer.Content.Order(positions)

        return Answer(
            courseElementId = courseElementId,
            content = content,
        )
    }
}
