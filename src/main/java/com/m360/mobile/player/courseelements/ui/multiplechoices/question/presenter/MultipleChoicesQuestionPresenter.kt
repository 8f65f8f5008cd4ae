/*
 * Shows one multiple-choice question in the course player: it loads the element, turns it into a
 * UI model, tracks choice taps and sends the final answer. The public start must run first,
 * because it fills the lateinit fields that every later call reads. Loading moves uiModel from
 * Loading to Content or Error. Each selection change rewrites the choices and saves a draft
 * answer. Sending the answer clears the mapper's canEditAnswer flag to lock further edits, then
 * emits a QuestionAnswered navigation event; the error placeholder offers close or retry.
 */
package com.m360.mobile.player.courseelements.ui.multiplechoices.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SaveUserAnswerInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionUiModel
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
 * Delegating CoroutineScope to uiScope makes every launch below run in the caller's scope, so
 * pending loads, saves and sends are cancelled with it.
 */
class MultipleChoicesQuestionPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: MultipleChoicesQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val getCourseElement: GetCourseElementInteractor,
    private val saveAnswer: SaveUserAnswerInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val analytics: PlayerAnalytics,
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<MultipleChoicesQuestionUiModel>(MultipleChoicesQuestionUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * With no replay, a navigation event emitted while nothing collects is lost.
     */
    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow(_navigation)

    /**
     * These are all set by the public start, except courseElement, which is set only after a
     * successful load; reading one earlier throws.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request
    private lateinit var courseElementId: Id<ICourseElement>
    private lateinit var courseElement: CourseElement.Question.MultipleChoices
    private lateinit var mode: CourseElementContract.Mode

    fun start(
        elementId: Id<ICourseElement>,
        elementType: CourseElementType,
        mode: CourseElementContract.Mode
    ) {
        this.courseElementId = elementId
        this.mode = mode
        // The request is kept so that the retry callback can reload with the same arguments.
        this.startRequest = GetCourseElementInteractor.Request(
            elementId,
            elementType,
            mode.attemptId,
            mode.isActive,
        )
        start()
    }

    private fun start() {
        // Going back to Loading on every call, retries included, hides the old Content or Error
        // while the request runs.
        _uiModel.value = MultipleChoicesQuestionUiModel.Loading
        launch {
            val model = when (val response = getCourseElement.execute(startRequest)) {
                is GetCourseElementInteractor.Response.Failure -> mapError(
                    response.error.toStringRes(), response.error.errorLevel
                )
                is GetCourseElementInteractor.Response.Success -> {
                    response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
                    // The cast assumes the interactor returned a multiple-choice question; any
                    // other element type throws here.
                    courseElement = response.courseElement as CourseElement.Question.MultipleChoices
                    uiModelMapper.map(
                        courseElement, response.userAnswer, response.canEditAnswer
                    )
                }
            }

            _uiModel.value = model
        }
    }

    /**
     * The placeholder gets two actions: the first emits Close navigation, the second retries the
     * load.
     */
    private fun mapError(errorStringRes: String, errorLevel: ErrorLevel) =
        MultipleChoicesQuestionUiModel.Error(
            errorMapper.mapPlaceholder(
                errorStringRes,
                errorLevel,
                {
                    launch {
                        _navigation.emit(InCourseElementNavigation.Close())
                    }
                },
                { start() },
            )
        )

    fun onChoiceSelectionChanged(choice: MultipleChoicesQuestionUiModel.Content.Choice) {
        // Taps are ignored once the answer has been sent, or while Loading or Error is shown.
        if (!uiModelMapper.canEditAnswer) return
        val content = _uiModel.value as? MultipleChoicesQuestionUiModel.Content ?: return

        val updatedChoices = if (courseElement.isSingleSelection) {
            changeSingleSelection(content.choices, choice)
        } else {
            changeMultipleSelection(content.choices, choice)
        }

        _uiModel.value = content.copy(
            choices = updatedChoices,
            isSendAnswerEnabled = uiModelMapper.isAnswerEnabled(updatedChoices)
        )

        // Every change is saved as a draft in its own coroutine, and nothing waits for the save,
        // so several saves can be in flight at once.
        buildAnswer()?.let { answer ->
            launch { saveAnswer.execute(answer) }
        }
    }

    // Tapping the selected choice clears the selection; otherwise the tapped choice
    // becomes the only selected one and the others are disabled.
    private fun changeSingleSelection(
        choices: List<MultipleChoicesQuestionUiModel.Content.Choice>,
        choice: MultipleChoicesQuestionUiModel.Content.Choice,
    ): List<MultipleChoicesQuestionUiModel.Content.Choice> {
        return choices.map {
            when {
                // With choices A, B and C and A selected, tapping A clears every selection and
                // re-enables every choice; tapping B when nothing is selected selects B and
                // disables A and C.
                choice.isSelected -> it.copy(isSelected = false, isDisabled = false)
                it.originalIndex == choice.originalIndex -> it.copy(isSelected = true, isDisabled = false)
                else -> it.copy(isSelected = false, isDisabled = true)
            }
        }
    }

    private fun changeMultipleSelection(
        choices: List<MultipleChoicesQuestionUiModel.Content.Choice>,
        choice: MultipleChoicesQuestionUiModel.Content.Choice,
    ): List<MultipleChoicesQuestionUiModel.Content.Choice> {
        return choices.map {
            if (it.originalIndex == choice.originalIndex) {
                // Only the tapped choice is toggled, and no choice is disabled in
                // multiple-selection mode.
                it.copy(isSelected = !it.isSelected)
            } else {
                it
            }
        }
    }

    fun onSendAnswer() {
        if (!uiModelMapper.canEditAnswer) return

        val answer = buildAnswer() ?: return
        launch {
            // The !! requires the mode to carry an attempt id; without one it throws inside the
            // coroutine.
            when (val response = sendAnswer.execute(answer, mode.attemptId!!)) {
                is SendUserAnswerInteractor.Response.Failure ->
                    _uiModel.value = mapError(response.error.toStringRes(), response.error.errorLevel)
                is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
            }
        }
    }

    private fun onAnswerSent() {
        // The flag lives on the shared mapper, so clearing it blocks later taps and sends in this
        // presenter.
        uiModelMapper.canEditAnswer = false
        (_uiModel.value as? MultipleChoicesQuestionUiModel.Content)?.let {
            _uiModel.value = it.copy(isSendAnswerEnabled = false)
        }
        launch {
            _navigation.emit(InCourseElementNavigation.QuestionAnswered(courseElementId.raw))
        }
    }

    private fun buildAnswer(): Answer? {
        val content = _uiModel.value as? MultipleChoicesQuestionUiModel.Content ?: return null
        // The answer lists originalIndex values in display order; for example, displayed indexes
        // 2, 0 and 1 with the last two selected give [0, 1].
        val selectedChoiceIndexes = content.choices.filter { it.isSelected }.map { it.originalIndex }

        return Answer(
            courseElementId,
            Answer.Content.MultipleChoices(selectedChoiceIndexes),
            courseElement.isPoll
        )
    }

}
