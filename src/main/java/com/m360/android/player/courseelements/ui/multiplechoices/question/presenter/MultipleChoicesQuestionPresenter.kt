/*
 * Drives a multiple-choice question screen. It loads the element through
 * GetCourseElementInteractor and maps it to a UiModel that is pushed to the view. It then rewrites
 * the choice list on each tap, saves the current answer after every change and sends it on
 * request. One of the two start methods must run first, because courseElement, courseElementId and
 * startRequest are lateinit and every later handler reads them. Failures from loading or sending
 * become an Error model whose retry action repeats the last start request.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.question.presenter

import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.AnswerEntity.Content
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity.Type
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor.Request
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor.Response
import com.m360.android.player.courseelements.core.interactor.SaveUserAnswerInteractor
import com.m360.android.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.android.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionContract
import com.m360.android.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionContract.UiModel
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MultipleChoicesQuestionPresenter @Inject constructor(
    private val view: MultipleChoicesQuestionContract.View,
    uiScope: CoroutineScope,
    private val uiModelMapper: MultipleChoicesQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val navigator: CourseElementContract.Navigator,
    private val getCourseElement: GetCourseElementInteractor,
    private val saveAnswer: SaveUserAnswerInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val analytics: PlayerAnalytics,
) : MultipleChoicesQuestionContract.Presenter,
    CoroutineScope by uiScope {

    /**
     * Every assignment goes through this setter and reaches the view. Handlers that shadow the
     * name with a local must write this.uiModel to publish a change.
     */
    private var uiModel: UiModel = UiModel.Loading
        set(value) {
            field = value
            view.setUiModel(value)
        }

    private lateinit var courseElement: CourseElementEntity.Question.MultipleChoices
    private lateinit var courseElementId: String
    /**
     * Kept so the error placeholder's retry can rebuild exactly the same load request.
     */
    private lateinit var startRequest: Request

    override fun startWithAttempt(courseElementId: String) {
        startRequest = Request.FromCurrentAttempt(courseElementId)
        start(courseElementId, startRequest)
    }

    override fun startWithoutAttempt(
        courseId: String,
        elementId: String,
        elementType: Type,
    ) {
        startRequest = Request.WithoutAttempt(courseId, elementId, elementType)
        start(elementId, startRequest)
    }

    private fun start(courseElementId: String, request: Request) {
        this.courseElementId = courseElementId
        uiModel = UiModel.Loading
        launch {
            // Analytics fires only when the response carries an attempt. The cast requires the
            // loaded element to be a MultipleChoices question, otherwise a ClassCastException is
            // thrown.
            uiModel = when (val response = getCourseElement.execute(request)) {
                is Response.Success -> {
                    // Send analytics if required
                    response.attempt?.let { attempt ->
                        analytics.onPlayActivity(attempt, response.courseElement)
                    }
                    courseElement =
                        (response.courseElement as CourseElementEntity.Question.MultipleChoices)

                    uiModelMapper.map(
                        courseElement,
                        response.userAnswer,
                        response.canEditAnswer,
                    )
                }

                is Response.Failure -> {
                    // Sets the screen to an Error model that carries a retry action.
                    mapError(response.error.toStringRes(), response.error.errorLevel)
                }
            }
        }
    }

    private fun mapError(errorStringRes: Int, errorLevel: ErrorLevel): UiModel.Error {
        return UiModel.Error(
            errorMapper.mapPlaceholder(
                errorStringRes,
                errorLevel,
                navigator,
            ) {
                // Retry reuses the stored id and request, so it reloads whichever start method was
                // called last.
                start(courseElementId, startRequest)
            },
        )
    }

    override fun onChoiceSelectionChanged(choice: UiModel.Content.Choice) {
        // The mapper's canEditAnswer flag is shared state: onAnswerSent clears it, and after that
        // every tap is ignored.
        if (!uiModelMapper.canEditAnswer) return
        // Taps arriving while Loading or Error is shown are dropped.
        val uiModel = uiModel as? UiModel.Content ?: return
        val choices = if (courseElement.isSingleSelection) {
            changeSingleSelection(uiModel.choices, choice)
        } else {
            changeMultipleSelection(uiModel.choices, choice)
        }
        this.uiModel = uiModel.copy(
            choices = choices,
            isSendAnswerEnabled = uiModelMapper.isAnswerEnabled(choices),
        )

        // Saves after every change, including a deselect that leaves no choice selected, which
        // saves an empty index list.
        val answer = buildAnswer() ?: return
        launch { saveAnswer.execute(answer) }
    }

    /**
     * Choices are matched by originalIndex. For example, with choices 0, 1 and 2 and none
     * selected, tapping 1 selects it and disables 0 and 2. Tapping 1 again clears every selection
     * and re-enables all three. A disabled choice cannot take the else-if branch unless the view
     * still delivers its tap.
     */
    private fun changeSingleSelection(
        choices: List<UiModel.Content.Choice>,
        selectedChoice: UiModel.Content.Choice,
    ): List<UiModel.Content.Choice> = choices.map { choice ->
        if (selectedChoice.isSelected) {
            choice.copy(isSelected = false, isDisabled = false)
        } else if (choice.originalIndex == selectedChoice.originalIndex) {
            choice.copy(isSelected = true, isDisabled = false)
        } else {
            choice.copy(isSelected = false, isDisabled = true)
        }
    }

    /**
     * Only the tapped choice flips, so any number of choices may be selected at once.
     */
    private fun changeMultipleSelection(
        choices: List<UiModel.Content.Choice>,
        selectedChoice: UiModel.Content.Choice,
    ): List<UiModel.Content.Choice> = choices.map { choice ->
        if (choice.originalIndex == selectedChoice.originalIndex) {
            choice.copy(isSelected = !choice.isSelected)
        } else {
            choice
        }
    }

    override fun onSendAnswer() {
        // Sending is refused once an answer has already been sent.
        if (!uiModelMapper.canEditAnswer) return
        val answer = buildAnswer() ?: return
        launch {
            when (val response = sendAnswer.execute(answer)) {
                is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
                is SendUserAnswerInteractor.Response.Failure -> {
                    uiModel = mapError(response.error.toStringRes(), response.error.errorLevel)
                }
            }
        }
    }

    private fun onAnswerSent() {
        // Clearing this flag blocks later selection changes and sends. The send button is then
        // greyed out, if content is shown, before navigation continues.
        uiModelMapper.canEditAnswer = false
        val uiModel = uiModel as? UiModel.Content
        if (uiModel != null) {
            this.uiModel = uiModel.copy(isSendAnswerEnabled = false)
        }
        navigator.onQuestionAnswered(courseElementId)
    }

    /**
     * Returns null unless content is shown. The answer lists the originalIndex of the selected
     * choices in display order. For example, if the selected choices are shown with original
     * indexes 2 then 0, the list is [2, 0].
     */
    private fun buildAnswer(): AnswerEntity? {
        val uiModel = uiModel as? UiModel.Content ?: return null

        val selectedOriginalIndexes = uiModel.choices
            .filter { it.isSelected }
            .map { it.originalIndex }

        return AnswerEntity(
            courseElementId = courseElementId,
            content = Content.MultipleChoices(selectedOriginalIndexes),
            isPoll = courseElement.isPoll(),
        )
    }
}
