/*
 * Drives the screen for a question where items in a left list are linked to items in a right list.
 * start loads the course element, and mapResponse turns the result into a Loading, Content or
 * Error model published through uiModel. While Content is shown, onChoiceMade and
 * onChoiceCancelled rebuild the list of links and enable submit once the links are complete.
 * onSubmitAnswer sends the links as right-item indices ordered by left index. On success, editing
 * is locked and a navigation event is emitted. canEditAnswer is shared state: it is set by each
 * successful load and cleared after a successful send.
 */
package com.m360.mobile.player.courseelements.ui.linker.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract.Mode
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel
import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel.Content
import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel.Error
import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel.Loading as LoadingModel
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.extensions.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * All launch calls run in the supplied uiScope, because the class delegates CoroutineScope to it.
 */
class Old_LinkerQuestionPresenter(
    uiScope: CoroutineScope,
    private val getCourseElement: GetCourseElementInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val analytics: PlayerAnalytics,
    private val errorMapper: CourseElementErrorViewMapper,
    private val richTextParser: RichTextParser,
) : CoroutineScope by uiScope {

    /**
     * These three fields are set only by the public start. A retry through the private start
     * reuses the stored startRequest.
     */
    private lateinit var courseElementId: Id<ICourseElement>
    private lateinit var mode: Mode
    private lateinit var startRequest: GetCourseElementInteractor.Request

    /**
     * Copied from the last successful load and cleared after a successful send. onChoiceMade needs
     * it to enable submit.
     */
    private var canEditAnswer = false

    private val _uiModel = MutableStateFlow<Old_LinkerQuestionUiModel>(LoadingModel)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * The flow has no replay, so an event emitted while nothing collects is not kept.
     */
    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow(_navigation)

    fun start(
        elementId: Id<ICourseElement>,
        elementType: CourseElementType,
        mode: Mode,
    ) {
        this.courseElementId = elementId
        this.mode = mode
        this.startRequest = GetCourseElementInteractor.Request(
            elementId,
            elementType,
            mode.attemptId,
            mode.isActive,
        )
        // The private start is also the retry action of the error placeholder, so it reads only
        // the stored fields.
        start()
    }

    private fun start() {
        // Resetting to Loading makes a retry from the error state show loading again.
        _uiModel.value = LoadingModel
        launch {
            val response = getCourseElement.execute(startRequest)
            _uiModel.value = mapResponse(response)
        }
    }

    fun onChoiceMade(choice: Pair<Content.Item, Content.Item>) {
        runIfContent { content ->
            // A new link replaces any existing link on either of its two items
            val choices = content.choices
                .toMutableList()
                .apply {
                    // For example, with links [(L0,R1),(L1,R0)], the new link (L0,R0) removes both
                    // existing links and leaves [(L0,R0)].
                    find { it.first == choice.first }?.let(::remove)
                    find { it.second == choice.second }?.let(::remove)
                    add(choice)
                }
            // Submit stays disabled while the links are complete if the loaded element did not
            // allow editing.
            val canSubmit = isComplete(choices, content.items) && canEditAnswer
            _uiModel.value = content.copy(choices = choices, isSubmitAnswerEnabled = canSubmit)
        }
    }

    // Complete when every left item and as many distinct right items are linked
    private fun isComplete(
        choices: List<Pair<Content.Item, Content.Item>>,
        items: Pair<List<Content.Item>, List<Content.Item>>,
    ) = choices.map { it.first }
        .distinctBy { it.index }
        .size == items.first.size
        &&
        choices.map { it.second }
            .distinctBy { it.index }
            .size == items.first.size

    fun onChoiceCancelled(choice: Pair<Content.Item, Content.Item>) {
        runIfContent { content ->
            val choices = content.choices
                .toMutableList()
                .apply { remove(choice) }
            // Submit is disabled here without rechecking completeness, even if the link was not in
            // the list.
            _uiModel.value = content.copy(choices = choices, isSubmitAnswerEnabled = false)
        }
    }

    /**
     * The position in the list becomes the item index. isComplete uses it to tell items apart, and
     * the saved answer stores it.
     */
    private fun List<String>.toItems() = mapIndexed { index, item ->
        Content.Item(
            index,
            item,
        )
    }

    private fun mapResponse(
        response: GetCourseElementInteractor.Response,
    ): Old_LinkerQuestionUiModel = when (response) {
        is GetCourseElementInteractor.Response.Success -> {
            // This is stored before mapping so later choice changes see the value from this load.
            canEditAnswer = response.canEditAnswer
            // Analytics are reported only when the response carries an attempt.
            response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
            mapContent(response)
        }

        is GetCourseElementInteractor.Response.Failure -> mapError(
            response.error.toStringRes(),
            response.error.errorLevel,
        )
    }

    /**
     * The Close action launches a coroutine because emit suspends. The retry action reloads with
     * the same request.
     */
    private fun mapError(
        errorStringRes: String,
        errorLevel: ErrorLevel,
    ) = Error(
        errorMapper.mapPlaceholder(
            errorStringRes,
            errorLevel,
            { launch { _navigation.emit(InCourseElementNavigation.Close()) } },
            { start() },
        ),
    )

    private fun mapContent(response: GetCourseElementInteractor.Response.Success): Content {
        // The cast throws if the loaded element is not a Linker question.
        val question = response.courseElement as CourseElement.Question.Linker
        val description = QuestionDescriptionAndMedia(
            richTextParser.parse(question.description ?: "", true),
            question.linkedMediaId,
        )
        val items = question.items
            .map { left, right -> left.toItems() to right.toItems() }
        // The saved answer holds, per left item index, the index of its linked right item
        val choices = (response.userAnswer?.content as? Answer.Content.Linker)?.answer
        val initialChoices = mutableListOf<Pair<Content.Item, Content.Item>>()
            .apply {
                // For example, a saved answer [2,0] with left items L0 and L1 yields the links
                // (L0,R2) and (L1,R0).
                if (choices != null) {
                    addAll(
                        items.first.map { leftItem ->
                            leftItem to items.second[choices[leftItem.index]]
                        },
                    )
                }
            }
        // Computed the same way as in onChoiceMade, so a fully saved answer arrives with submit
        // already enabled if editing is allowed.
        val canSubmit = isComplete(initialChoices, items) && response.canEditAnswer
        return Content(
            question.question,
            description,
            items,
            initialChoices,
            canSubmit,
            response.canEditAnswer,
        )
    }

    fun onSubmitAnswer() {
        runIfContent { content ->
            _uiModel.value = content.copy(isSubmitAnswerEnabled = false)
            launch {
                // This is the inverse of the decoding in mapContent: [(L1,R0),(L0,R2)] is sorted
                // by left index and becomes [2,0].
                val choices = content.choices
                    .sortedBy { it.first.index }
                    .map { it.second.index }
                val answer = Answer(courseElementId, Answer.Content.Linker(choices))
                // The `!!` throws if the mode has no attempt id.
                val response = sendAnswer.execute(answer, mode.attemptId!!)
                when (response) {
                    is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
                    is SendUserAnswerInteractor.Response.Failure -> _uiModel.value = mapError(
                        response.error.toStringRes(),
                        response.error.errorLevel,
                    )
                }
            }
        }
    }

    private fun onAnswerSent() {
        // Clearing the flag keeps later link changes from enabling submit again.
        canEditAnswer = false
        runIfContent { content ->
            _uiModel.value = content.copy(isSubmitAnswerEnabled = false, canEditAnswer = false)
        }
        // The event carries the raw element id.
        launch { _navigation.emit(InCourseElementNavigation.QuestionAnswered(courseElementId.raw)) }
    }

    /**
     * The update runs only when the current model is Content, so user actions during Loading or
     * Error do nothing.
     */
    private inline fun runIfContent(update: (Content) -> Unit) =
        (_uiModel.value as? Content)?.let(update)
}
