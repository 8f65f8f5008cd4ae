/*
 * Drives the screen for a question where the user pairs items from a left list with items from a
 * right list. The public start stores the element id, mode and load request; every other call
 * reads these lateinit fields, so start must run first. Loaded data is turned into a Loading,
 * Content or Error state published through uiModel. User pairing changes edit that Content state.
 * Submitting sends the pairs as an answer and emits navigation events on a separate flow.
 */
package com.m360.mobile.player.courseelements.ui.linker.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.description.DescriptionAndMediaUiModelMapper
import com.m360.mobile.player.courseelements.ui.linker.question.LinkerQuestionUiModel
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.util.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.extensions.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class LinkerQuestionPresenter(
    uiScope: CoroutineScope,
    private val getCourseElement: GetCourseElementInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val analytics: PlayerAnalytics,
    private val errorMapper: CourseElementErrorViewMapper,
) : CoroutineScope by uiScope {

    /**
     * Copied from each successful load and cleared once an answer is sent; submit is only enabled
     * while it is true.
     */
    private var canEditAnswer = false

    private lateinit var courseElementId: Id<CourseElement>
    private lateinit var mode: CourseElementContract.Mode

    /**
     * Kept so the retry action on the error placeholder can run the same load again through the
     * private start.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request

    private val _uiModel =
        MutableStateFlow<LinkerQuestionUiModel>(LinkerQuestionUiModel.Loading)
    val uiModel = KmpStateFlow<LinkerQuestionUiModel>(_uiModel)
    /**
     * With no replay or buffer, an event emitted while nothing collects navigation is dropped.
     */
    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow<InCourseElementNavigation>(_navigation)

    fun start(
        elementId: Id<CourseElement>,
        elementType: CourseElement.Type,
        mode: CourseElementContract.Mode,
    ) {
        this.courseElementId = elementId
        this.mode = mode
        this.startRequest = GetCourseElementInteractor.Request(
            elementId,
            elementType,
            mode.attemptId,
            mode.isActive,
        )
        start()
    }

    private fun start() {
        // Resetting to Loading first makes a retry from the error state show loading again.
        _uiModel.value = LinkerQuestionUiModel.Loading
        launch {
            val response = getCourseElement.execute(startRequest)
            _uiModel.value = response.mapResponse()
        }
    }

    fun onChoiceMade(choice: Pair<LinkerQuestionUiModel.Content.Item, LinkerQuestionUiModel.Content.Item>) {
        runIfContent { content ->
            val newChoices = content.choices
                .toMutableList()
                .apply {
                    // Each left item and each right item may appear in at most one pair. For
                    // choices [(A,1),(B,2)] and choice (A,2), (A,1) goes by its left item and
                    // (B,2) by its right item, leaving only [(A,2)].
                    val first = find { it.first == choice.first }
                    if (first != null) remove(first)
                    val second = find { it.second == choice.second }
                    if (second != null) remove(second)
                    add(choice)
                }
            // A complete set of pairs still leaves submit disabled once canEditAnswer is false.
            val isComplete = newChoices.isComplete(content.items) && canEditAnswer
            _uiModel.value = content.copy(choices = newChoices, isSubmitAnswerEnabled = isComplete)
        }
    }

    private fun List<Pair<LinkerQuestionUiModel.Content.Item, LinkerQuestionUiModel.Content.Item>>.isComplete(
        items: Pair<List<LinkerQuestionUiModel.Content.Item>, List<LinkerQuestionUiModel.Content.Item>>,
    ): Boolean {
        // Counts distinct left indexes and distinct right indexes and compares both with the
        // number of left items. With three left items, left indexes 0,1,2 and right indexes 2,0,1
        // give 3 and 3, so the result is true.
        return this.map { it.first }.distinctBy { it.index }.count() == items.first.size &&
                this.map { it.second }.distinctBy { it.index }.count() == items.first.size
    }

    fun onChoiceCancelled(choice: Pair<LinkerQuestionUiModel.Content.Item, LinkerQuestionUiModel.Content.Item>) {
        runIfContent { content ->
            val newChoices = content.choices
                .toMutableList()
                .apply {
                    // This removes only an equal pair. If no pair matches, the list stays the
                    // same, but submit is still disabled.
                    remove(choice)
                }
            _uiModel.value = content.copy(
                choices = newChoices,
                isSubmitAnswerEnabled = false,
            )
        }
    }

    /**
     * The position in the list becomes the item index, and that index is what the submitted answer
     * stores.
     */
    private fun List<String>.toItems(): List<LinkerQuestionUiModel.Content.Item> =
        mapIndexed { index, item -> LinkerQuestionUiModel.Content.Item(index, item) }

    private fun GetCourseElementInteractor.Response.mapResponse(): LinkerQuestionUiModel {
        return when (this) {
            is GetCourseElementInteractor.Response.Success -> {
                // The field is set before mapContent runs, so the presenter flag and the built
                // content agree.
                this@LinkerQuestionPresenter.canEditAnswer = canEditAnswer
                // Analytics fire only when the response carries an attempt.
                attempt?.let { analytics.onPlayActivity(it, courseElement) }
                mapContent()
            }

            is GetCourseElementInteractor.Response.Failure -> {
                mapError(error.toStringRes(), error.errorLevel)
            }
        }
    }

    /**
     * The first placeholder action emits Close. The second reloads through the private start.
     */
    private fun mapError(text: String, errorLevel: ErrorLevel): LinkerQuestionUiModel.Error {
        return LinkerQuestionUiModel.Error(
            errorMapper.mapPlaceholder(
                text,
                errorLevel,
                { launch { _navigation.emit(InCourseElementNavigation.Close()) } },
                { start() },
            ),
        )
    }

    private fun GetCourseElementInteractor.Response.Success.mapContent(): LinkerQuestionUiModel.Content =
        courseElement.let { courseElement ->
            courseElement as CourseElement.Question.Linker
            val descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
                html = courseElement.description,
                linkedMediaId = courseElement.linkedMediaId,
            )

            val items = map(courseElement.items) { first, second ->
                first.toItems() to second.toItems()
            }

            // Null when there is no saved answer or its content is not linker content.
            val userAnswer =
                (userAnswer?.content as? Answer.Content.Linker)

            val choices = mutableListOf<Pair<LinkerQuestionUiModel.Content.Item, LinkerQuestionUiModel.Content.Item>>().apply {
                // Rebuilds saved pairs, where the entry at left index i is the paired right index.
                // Answer [2,0] gives (L0,R2) and (L1,R0). The saved list needs an entry for each
                // left item, and each entry must be in range of the right list.
                userAnswer?.let { answer ->
                    addAll(
                        items.first.map { first ->
                            val second = items.second[answer.answer[first.index]]
                            first to second
                        },
                    )
                }
            }

            // Here this is the Success response, so its own canEditAnswer is read.
            val isComplete = choices.isComplete(items) && this.canEditAnswer

            LinkerQuestionUiModel.Content(
                question = courseElement.question,
                descriptionAndMedia = descriptionAndMedia,
                linkedMediaId = courseElement.linkedMediaId?.raw,
                items = items,
                choices = choices,
                isSubmitAnswerEnabled = isComplete,
                canEditAnswer = canEditAnswer,
            )
        }

    fun onSubmitAnswer() = runIfContent { content ->
        _uiModel.value = content.copy(isSubmitAnswerEnabled = false)
        launch {
            val response = sendAnswer.execute(
                answer = Answer(
                    courseElementId,
                    Answer.Content.Linker(
                        answer = content.choices.sortedBy { it.first.index }.map { it.second.index },
                    ),
                ),
                attemptId = mode.attemptId!!,
            )
            when (response) {
                is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
                is SendUserAnswerInteractor.Response.Failure -> {
                    // A failed send replaces the content with an error, and its retry reloads the
                    // element.
                    _uiModel.value = mapError(response.error.toStringRes(), response.error.errorLevel)
                }
            }
        }
    }

    private fun onAnswerSent() {
        // Clearing the flag stops later pair changes from enabling submit again.
        canEditAnswer = false
        runIfContent { content ->
            _uiModel.value = content.copy(isSubmitAnswerEnabled = false, canEditAnswer = false)
        }
        launch { _navigation.emit(InCourseElementNavigation.QuestionAnswered(courseElementId.raw)) }
    }

    /**
     * Pair changes and submit do nothing unless Content is currently shown.
     */
    private fun runIfContent(update: (LinkerQuestionUiModel.Content) -> Unit) {
        (_uiModel.value as? LinkerQuestionUiModel.Content)?.let { content -> update(content) }
    }
}
