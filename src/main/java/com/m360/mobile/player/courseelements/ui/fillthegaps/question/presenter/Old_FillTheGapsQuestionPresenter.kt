/*
 * Runs a fill-the-gaps question screen. The public start loads the element and publishes Loading,
 * then Content or Error, on a state flow; one-shot navigation events go out on a shared flow. Each
 * answer change is first written into the current Content model, then saved or sent only while the
 * loaded response allows editing. A successful send locks editing and emits QuestionAnswered,
 * while a failed load or send shows an error whose refresh reruns the stored load request. The
 * public start must run before any answer call, because the lateinit fields it fills are read by
 * them.
 */
package com.m360.mobile.player.courseelements.ui.fillthegaps.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SaveUserAnswerInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.fillthegaps.question.Old_FillTheGapsQuestionUiModel
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Because the class delegates CoroutineScope to uiScope, every launch here runs in that scope and
 * stops when it is cancelled.
 */
class Old_FillTheGapsQuestionPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: Old_FillTheGapsUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val getCourseElement: GetCourseElementInteractor,
    private val saveAnswer: SaveUserAnswerInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val analytics: PlayerAnalytics,
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<Old_FillTheGapsQuestionUiModel>(Old_FillTheGapsQuestionUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * With no replay, an event emitted while nobody collects is dropped. Each emit is wrapped in
     * launch so that callers never suspend.
     */
    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow(_navigation)

    private lateinit var courseElementId: Id<ICourseElement>
    private lateinit var mode: CourseElementContract.Mode
    private lateinit var startRequest: GetCourseElementInteractor.Request
    /**
     * Stays false until a successful load sets it. Answers given before loading finishes, or after
     * an error, are shown but never saved or sent.
     */
    private var canEditAnswer: Boolean = false

    fun start(
        elementId: Id<ICourseElement>,
        elementType: CourseElementType,
        mode: CourseElementContract.Mode,
    ) {
        this.courseElementId = elementId
        this.mode = mode
        this.startRequest = GetCourseElementInteractor.Request(
            elementId = elementId,
            elementType = elementType,
            attemptId = mode.attemptId,
            isAttemptActive = mode.isActive,
        )
        start()
    }

    /**
     * Also passed as the error screen's refresh action, so a retry resets to Loading and repeats
     * the same request that was built in the public start.
     */
    private fun start() {
        _uiModel.value = Old_FillTheGapsQuestionUiModel.Loading
        launch {
            when (val response = getCourseElement.execute(startRequest)) {
                is GetCourseElementInteractor.Response.Success -> {
                    canEditAnswer = response.canEditAnswer
                    // Analytics fire only when the response carries an attempt.
                    response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
                    val model = uiModelMapper.map(response)
                    _uiModel.value = model
                }

                is GetCourseElementInteractor.Response.Failure -> {
                    val error = mapError(response.error.toStringRes(), response.error.errorLevel)
                    _uiModel.value = error
                }
            }
        }
    }

    private fun mapError(
        errorStringRes: String,
        errorLevel: ErrorLevel,
    ): Old_FillTheGapsQuestionUiModel.Error {
        return Old_FillTheGapsQuestionUiModel.Error(
            errorMapper.mapPlaceholder(
                errorStringRes = errorStringRes,
                errorLevel = errorLevel,
                closeAction = { launch { _navigation.emit(InCourseElementNavigation.Close()) } },
                refreshAction = ::start,
            ),
        )
    }

    fun onSaveAnswer(answers: List<String>) {
        updateAnswerInUiModel(answers)
        // The model is updated before this check, so the shown text follows the input even when
        // the answer cannot be saved.
        if (!canEditAnswer) return
        launch {
            val answer = buildAnswer(answers)
            saveAnswer.execute(answer)
        }
    }

    fun onSendAnswer(answers: List<String>) {
        updateAnswerInUiModel(answers)
        if (!canEditAnswer) return
        launch {
            val answer = buildAnswer(answers)
            // If the mode has no attemptId, checkNotNull throws inside this coroutine and nothing
            // is sent.
            when (val response = sendAnswer.execute(answer, checkNotNull(mode.attemptId))) {
                is SendUserAnswerInteractor.Response.Success -> {
                    onAnswerSent()
                }

                is SendUserAnswerInteractor.Response.Failure -> {
                    // A failed send replaces Content with Error, so the typed answers are no
                    // longer in the state and a refresh reloads them from the interactor.
                    _uiModel.value = mapError(response.error.toStringRes(), response.error.errorLevel)
                }
            }
        }
    }

    private fun onAnswerSent() {
        // Cleared first, so any later save or send returns early.
        canEditAnswer = false
        (_uiModel.value as? Old_FillTheGapsQuestionUiModel.Content)?.let { previous ->
            _uiModel.value = previous.copy(canEditAnswer = false)
        }
        launch { _navigation.emit(InCourseElementNavigation.QuestionAnswered(courseElementId.raw)) }
    }

    private fun updateAnswerInUiModel(answers: List<String>) {
        (_uiModel.value as? Old_FillTheGapsQuestionUiModel.Content)?.let { previous ->
            val answers = answers.mapIndexed { index, s -> index to s }.toMap()
            _uiModel.value = previous.copy(
                fillTheGaps = previous.fillTheGaps.copy(
                    answers = answers,
                ),
            )
        }
    }

    private fun buildAnswer(answers: List<String>) = Answer(
        courseElementId = courseElementId,
        content = Answer.Content.FillTheGaps(answers),
    )
}
