/*
 * Runs an order-question screen. The public start loads the element through
 * GetCourseElementInteractor and publishes either a Content model or an error placeholder on
 * uiModel. The view reports each reordering to onItemOrderChange, and onSendAnswer turns the
 * stored order into an Order answer and submits it against the mode's attempt. A successful send
 * locks the items, disables the send button and emits QuestionAnswered on navigation, while a
 * failed send replaces the screen with an error. The public start must be called first, because it
 * sets the lateinit fields that every later call reads.
 */
package com.m360.mobile.player.courseelements.ui.order.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.order.question.Old_OrderQuestionUiModel
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class Old_OrderQuestionPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: Old_OrderQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val getCourseElement: GetCourseElementInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val analytics: PlayerAnalytics
) : CoroutineScope by uiScope {

    private val _uiModel: MutableStateFlow<Old_OrderQuestionUiModel> = MutableStateFlow(Old_OrderQuestionUiModel.Loading)
    val uiModel: KmpStateFlow<Old_OrderQuestionUiModel> = KmpStateFlow(_uiModel)
    private val _navigation: MutableSharedFlow<InCourseElementNavigation> = MutableSharedFlow()
    val navigation: KmpFlow<InCourseElementNavigation> = KmpFlow(_navigation)
    private var canEditAnswer: Boolean = false
    private lateinit var courseElementId: Id<ICourseElement>
    private lateinit var mode: CourseElementContract.Mode
    private lateinit var courseElement: CourseElement.Question.Order
    private lateinit var startRequest: GetCourseElementInteractor.Request
    /**
     * Latest item order reported by the view; it stays null until a load succeeds, and while it is
     * null onSendAnswer sends nothing.
     */
    private var items: List<Old_OrderQuestionUiModel.Content.Item>? = null

    fun start(elementId: Id<ICourseElement>, elementType: CourseElementType, mode: CourseElementContract.Mode) {
        courseElementId = elementId
        this.mode = mode
        // Kept so that the error placeholder's refresh action can repeat the same load without the
        // caller passing the arguments again.
        startRequest = GetCourseElementInteractor.Request(
            elementId = elementId,
            elementType = elementType,
            attemptId = mode.attemptId,
            isAttemptActive = mode.isActive
        )
        start()
    }

    private fun start() {
        // Reset on every load, including a retry from the error placeholder, so the screen shows
        // Loading until the new result arrives.
        _uiModel.value = Old_OrderQuestionUiModel.Loading
        launch {
            _uiModel.value = when (val response = getCourseElement.execute(startRequest)) {
                is GetCourseElementInteractor.Response.Success -> {
                    response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
                    courseElement = response.courseElement as CourseElement.Question.Order
                    canEditAnswer = response.canEditAnswer
                    // The mapper shuffles the items, so the stored list starts in the shuffled
                    // order the user sees rather than in the element's own order.
                    uiModelMapper.map(courseElement, response.canEditAnswer).also {
                        this@Old_OrderQuestionPresenter.items = it.items
                    }
                }

                is GetCourseElementInteractor.Response.Failure -> {
                    mapError(response.error.toStringRes(), response.error.errorLevel)
                }
            }
        }
    }

    private fun mapError(errorStringRes: String, errorLevel: ErrorLevel): Old_OrderQuestionUiModel.Error {
        return Old_OrderQuestionUiModel.Error(
            errorMapper.mapPlaceholder(
                errorStringRes = errorStringRes,
                errorLevel = errorLevel,
                closeAction = {
                    launch {
                        // emit is a suspending call, so the plain close callback launches it in
                        // this scope.
                        _navigation.emit(InCourseElementNavigation.Close())
                    }
                },
                refreshAction = {
                    start()
                }
            )
        )
    }

    fun onItemOrderChange(items: List<Old_OrderQuestionUiModel.Content.Item>) {
        // Only stored here; uiModel keeps its earlier item order, which is why
        // showAnsweredQuestion reads this list first.
        this.items = items
    }

    fun onSendAnswer() {
        val answer = buildAnswer() ?: return
        launch {
            when (val response = sendAnswer.execute(answer, mode.attemptId!!)) {
                is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
                is SendUserAnswerInteractor.Response.Failure -> {
                    _uiModel.value = mapError(response.error.toStringRes(), response.error.errorLevel)
                }
            }
        }
    }

    private fun onAnswerSent() {
        canEditAnswer = false
        showAnsweredQuestion()
        launch {
            _navigation.emit(InCourseElementNavigation.QuestionAnswered(courseElementId.raw))
        }
    }

    /**
     * Does nothing unless Content is showing; the items are then locked in the user's latest
     * order, falling back to the loaded order if no change was reported.
     */
    private fun showAnsweredQuestion() {
        val contentUiModel = uiModel.value
        if (contentUiModel !is Old_OrderQuestionUiModel.Content) return

        val updatedItems = (items ?: contentUiModel.items).map { it.copy(canBeMoved = false) }

        _uiModel.value = contentUiModel.copy(
            items = updatedItems,
            isSendButtonEnabled = false
        )
    }

    /**
     * Each original index maps to that item's current position. For example, if A, B and C have
     * original indices 0, 1 and 2 and the user orders them C, A, B, the list's original indices
     * are [2, 0, 1], so the answer is [1, 2, 0]. The answer depends on every original index
     * appearing exactly once, because an index that is absent gives -1.
     */
    private fun buildAnswer(): Answer? {
        val items = items ?: return null
        return Answer(
            content = Answer.Content.Order(
                // Current position of each item, listed by its original index
                answer = items.indices.map { index ->
                    items.indexOfFirst { it.originalIndex == index }
                }
            ),
            courseElementId = courseElementId
        )
    }

}
