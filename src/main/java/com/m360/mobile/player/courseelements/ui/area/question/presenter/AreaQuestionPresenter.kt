/*
 * Runs the screen for an area question, where the learner places one point on an image and submits
 * it. The no-argument start loads the element through GetCourseElementInteractor and publishes
 * Loading, then Content or Error, on uiModel. onAnswerChanged writes the new point into the
 * Content model and saves it in the background. onSendAnswer submits the answer and, on success,
 * locks editing and emits QuestionAnswered on navigation. The current uiModel value and the
 * canEditAnswer flag are shared by these calls, and the public start must run first because it
 * sets the lateinit fields.
 */
package com.m360.mobile.player.courseelements.ui.area.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.AreaImageUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SaveUserAnswerInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.area.question.AreaQuestionUiModel
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Coroutines launched here run in uiScope, so cancelling that scope also cancels pending loads,
 * saves, sends and navigation emits.
 */
internal class AreaQuestionPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: AreaQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val getCourseElement: GetCourseElementInteractor,
    private val saveAnswer: SaveUserAnswerInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val analytics: PlayerAnalytics
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<AreaQuestionUiModel>(AreaQuestionUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, emit suspends until every current collector has received the
     * event, and an event emitted while nobody collects is dropped.
     */
    internal val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow(_navigation)

    private lateinit var courseElementId: Id<ICourseElement>
    private lateinit var startRequest: GetCourseElementInteractor.Request
    private lateinit var mode: CourseElementContract.Mode
    /**
     * Stays false until a load succeeds, so any answer change or send that arrives earlier is
     * ignored.
     */
    private var canEditAnswer = false

    fun start(
        elementId: Id<ICourseElement>,
        elementType: CourseElementType,
        mode: CourseElementContract.Mode
    ) {
        courseElementId = elementId
        this.mode = mode
        this.startRequest = GetCourseElementInteractor.Request(
            elementId = elementId,
            elementType = elementType,
            attemptId = mode.attemptId,
            isAttemptActive = mode.isActive,
        )

        // Loading is split into a no-argument start so the error screen's refresh action can
        // repeat the same stored request.
        start()
    }

    private fun start() {
        // Resetting to Loading here means a refresh from the error screen shows Loading again
        // before the new result arrives.
        _uiModel.value = AreaQuestionUiModel.Loading
        launch {
            _uiModel.value = when (val response = getCourseElement.execute(startRequest)) {
                is GetCourseElementInteractor.Response.Success -> {
                    // The play-activity event is reported only when the response carries an
                    // attempt.
                    response.attempt?.let {
                        analytics.onPlayActivity(
                            attempt = it,
                            courseElement = response.courseElement
                        )
                    }
                    // The cast assumes the requested element is an area question.
                    val element = response.courseElement as CourseElement.Question.Area
                    // The permission is stored on the presenter because the later answer and send
                    // handlers check this field rather than the mapped UI model.
                    canEditAnswer = response.canEditAnswer
                    uiModelMapper.map(
                        courseElement = element,
                        userAnswer = response.userAnswer,
                        canEditAnswer = response.canEditAnswer,
                    )
                }

                is GetCourseElementInteractor.Response.Failure -> {
                    mapError(
                        errorStringRes = response.error.toStringRes(),
                        errorLevel = response.error.errorLevel,
                    )
                }
            }
        }
    }

    /**
     * The refresh action reruns start with the stored request, and the close action emits Close on
     * the navigation flow.
     */
    private fun mapError(errorStringRes: String, errorLevel: ErrorLevel) =
        AreaQuestionUiModel.Error(
            placeholderContent = errorMapper.mapPlaceholder(
                errorStringRes = errorStringRes,
                errorLevel = errorLevel,
                closeAction = {
                    launch {
                        _navigation.emit(InCourseElementNavigation.Close())
                    }
                },
                refreshAction = ::start
            )
        )

    fun onAnswerChanged(answer: AreaImageUiModel.Answer.Point) {
        // Changes are dropped after the answer is sent or when editing is not allowed, and they
        // are applied only while the model is Content.
        if (!canEditAnswer) return
        (uiModel.value as? AreaQuestionUiModel.Content)?.let { currentState ->

            val newPoint = AreaImageUiModel.Answer(
                point = answer,
                primaryColor = uiModelMapper.getAnswerPrimaryColor(),
                secondaryColor = uiModelMapper.getAnswerSecondaryColor()
            )

            // isSendAnswerEnabled is copied from the presenter field so the UI model follows the
            // current permission, not the value it was mapped with.
            val newState = currentState.copy(
                areaImage = currentState.areaImage.copy(
                    answer = newPoint
                ),
                isSendAnswerEnabled = canEditAnswer
            )

            // The new state must be published before saving, because buildAnswer reads the point
            // back from uiModel.value.
            _uiModel.value = newState

            saveAnswer()
        }
    }

    private fun saveAnswer() {
        if (!canEditAnswer) return

        launch {
            // buildAnswer runs when the coroutine starts, so it reads whatever point is in the
            // model at that moment.
            val answer = buildAnswer()
            answer?.let { saveAnswer.execute(it) }
        }
    }

    fun onSendAnswer() {
        if (!canEditAnswer) return

        // The answer is built before launching, so a missing point or a non-Content model returns
        // without starting a send.
        val answer = buildAnswer() ?: return
        launch {
            // This requires mode.attemptId to be set.
            when (val response = sendAnswer.execute(answer, mode.attemptId!!)) {
                is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
                is SendUserAnswerInteractor.Response.Failure -> {
                    // On a send failure, the content is replaced by an error screen whose refresh
                    // action reloads the element from scratch.
                    _uiModel.value =
                        mapError(response.error.toStringRes(), response.error.errorLevel)
                }
            }
        }
    }

    private fun onAnswerSent() {
        // Clearing the flag first makes any later changes or sends return early.
        canEditAnswer = false
        (uiModel.value as? AreaQuestionUiModel.Content)?.let { currentState ->
            _uiModel.value = currentState.copy(isSendAnswerEnabled = false)
        }

        launch {
            _navigation.emit(
                InCourseElementNavigation.QuestionAnswered(courseElementId.raw)
            )
        }
    }

    /**
     * Returns null when the model is not Content, or when no point has been placed.
     */
    private fun buildAnswer(): Answer? {
        (uiModel.value as? AreaQuestionUiModel.Content)
            ?.areaImage
            ?.let { areaImage ->
                val answer = areaImage.answer ?: return null
                // The placed point's x and y are copied unchanged into an area answer tied to this
                // element's id.
                return Answer(
                    courseElementId = courseElementId,
                    content = Answer.Content.Area(
                        answer = Answer.Content.Area.Point(
                            x = answer.point.x,
                            y = answer.point.y,
                        )
                    )
                )
            }

        // Reached when the model is Loading or Error.
        return null
    }
}
