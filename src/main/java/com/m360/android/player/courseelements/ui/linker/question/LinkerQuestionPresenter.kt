/*
 * Drives a linker (matching) question screen by loading the course element, turning the response
 * into a UI model for the view, tracking the user's left-to-right links and sending them as an
 * answer. One of the two start methods must run first, because it stores the element id and
 * request that later steps and the error retry reuse. Choice callbacks and submit change the
 * shared `choices` list and `uiModel`, and do nothing unless the model is `Content`. After a
 * successful send, editing is turned off and the navigator is told the question was answered.
 */
package com.m360.android.player.courseelements.ui.linker.question

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.util.extensions.map
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.Pair

/**
 * Coroutines launched here run in the injected `uiScope`, so cancelling that scope also cancels
 * pending loads and answer sends.
 */
internal class LinkerQuestionPresenter @Inject constructor(
    uiScope: CoroutineScope,
    private val view: LinkerQuestionContract.View,
    private val navigator: CourseElementContract.Navigator,
    private val getCourseElement: GetCourseElementInteractor,
    @get:VisibleForTesting
    internal val sendAnswer: SendUserAnswerInteractor,
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val analytics: PlayerAnalytics,
    @get:VisibleForTesting
    internal val linkerAbTestLogger: LinkerAbTestLogger,
    private val errorMapper: CourseElementErrorViewMapper
) : LinkerQuestionContract.Presenter,
    CoroutineScope by uiScope {

    /**
     * Set in `start`, and later used as the answer's `questionId` and for navigation; reading it
     * before a start method has run throws.
     */
    @VisibleForTesting
    internal lateinit var courseElementId: String

    /**
     * Kept so the error placeholder's retry can repeat the same load.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request

    /**
     * Each entry links a left item (`first`) to a right item (`second`).
     */
    @VisibleForTesting
    internal val choices = mutableListOf<LinkContainer>()
    /**
     * Every assignment is pushed to the view, even when the new value equals the old one.
     */
    private var uiModel: LinkerQuestionContract.UiModel = LinkerQuestionContract.UiModel.Loading
        @VisibleForTesting
        set(value) {
            field = value
            view.setUiModel(value)
        }

    /**
     * Copied from the last successful load and cleared once an answer is sent; it gates whether
     * submit can be enabled.
     */
    private var canEditAnswer = false

    override fun startWithAttempt(courseElementId: String) {
        startRequest = GetCourseElementInteractor.Request.FromCurrentAttempt(courseElementId)
        start(courseElementId, startRequest)
    }

    /**
     * `elementId` takes the place of the course element id, so it becomes the submitted
     * `questionId`.
     */
    override fun startWithoutAttempt(courseId: String, elementId: String, elementType: CourseElementEntity.Type) {
        startRequest = GetCourseElementInteractor.Request.WithoutAttempt(courseId, elementId, elementType)
        start(elementId, startRequest)
    }

    /**
     * The model is reset to `Loading` before each load, including a retry from the error screen.
     */
    private fun start(elementId: String, request: GetCourseElementInteractor.Request) {
        courseElementId = elementId
        uiModel = LinkerQuestionContract.UiModel.Loading
        launch {
            val response = getCourseElement.execute(request)
            uiModel = mapResponse(response)
        }
    }

    private fun mapResponse(
        response: GetCourseElementInteractor.Response
    ): LinkerQuestionContract.UiModel {
        return when (response) {
            is GetCourseElementInteractor.Response.Success -> {
                canEditAnswer = response.canEditAnswer
                // Play analytics are recorded only when the response carries an attempt.
                response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
                mapContent(response)
            }
            is GetCourseElementInteractor.Response.Failure -> mapError(
                response.error.toStringRes(),
                response.error.errorLevel
            )
        }
    }

    /**
     * The retry callback repeats `start` with the stored request, so it depends on a start method
     * having run before.
     */
    @VisibleForTesting
    internal fun mapError(@StringRes errorStringRes: Int, errorLevel: ErrorLevel): LinkerQuestionContract.UiModel.Error {
        val content = errorMapper.mapPlaceholder(errorStringRes, errorLevel, navigator) {
            start(courseElementId, startRequest)
        }
        return LinkerQuestionContract.UiModel.Error(content)
    }

    private fun mapContent(
        response: GetCourseElementInteractor.Response.Success
    ): LinkerQuestionContract.UiModel.Content {
        // A response holding any other element type makes this cast throw.
        val linker = response.courseElement as CourseElementEntity.Question.Linker

        val descriptionAndMediaUiModelPresentation =
            descriptionAndMediaUiModelMapper.map(
                linker.description,
                linker.linkedMediaId
            )

        // Indexes follow list position, e.g. ["a","b"] gives Item(0,"a") and Item(1,"b").
        fun toItems(strings: List<String>) = strings.mapIndexed { index, string ->
            LinkerQuestionContract.UiModel.Content.Item(index, string)
        }

        // Gives a pair whose `first` is the left column and `second` the right column. A saved
        // answer maps each left index to a right index, so answer [2,0] restores (L0,R2) and
        // (L1,R0).
        val items = linker.items.map { left, right -> toItems(left) to toItems(right) }

        (response.userAnswer?.content as? AnswerEntity.Content.Linker)?.answer?.let { answer ->
            choices.addAll(items.first.map { item -> item to items.second[answer[item.index]] })
        }

        // Submit starts enabled only if the restored links cover every item and the answer can
        // still be edited.
        return LinkerQuestionContract.UiModel.Content(
            question = linker.question,
            descriptionAndMedia = descriptionAndMediaUiModelPresentation,
            linkedMediaId = linker.linkedMediaId,
            items = items,
            choices = choices,
            isSubmitAnswerEnabled = choices.isComplete(items) && response.canEditAnswer,
            canEditAnswer = response.canEditAnswer
        )
    }

    /**
     * Links that already use this choice's left item or its right item are removed first, so each
     * item sits in at most one link. For example, (L0,R1) is replaced when (L2,R1) is chosen.
     */
    override fun onChoiceMade(choice: LinkContainer) {
        runIfContent { content ->
            choices.firstOrNull { it.first == choice.first }?.let { choices.remove(it) }
            choices.firstOrNull { it.second == choice.second }?.let { choices.remove(it) }
            choices += choice
            uiModel = content.copy(
                choices = this.choices,
                isSubmitAnswerEnabled = this.choices.isComplete(content.items) && canEditAnswer
            )
        }
    }

    /**
     * Submit is disabled here no matter which link was removed.
     */
    override fun onChoiceCancelled(choice: LinkContainer) {
        runIfContent { content ->
            choices -= choice
            uiModel = content.copy(
                choices = this.choices,
                isSubmitAnswerEnabled = false
            )
        }
    }

    /**
     * Counts the distinct left indexes and distinct right indexes among the links and compares
     * both with the left column's size. For example, 3 left items linked to R0, R1 and R2 counts
     * as complete.
     */
    private fun List<LinkContainer>.isComplete(
        items: Pair<List<LinkerQuestionContract.UiModel.Content.Item>, List<LinkerQuestionContract.UiModel.Content.Item>>
    ) =
        map { it.first }.distinctBy { it.index }.size == items.first.size &&
            map { it.second }.distinctBy { it.index }.size == items.first.size

    /**
     * The view gets a disabled submit button before the send begins.
     */
    override fun onSubmitAnswer() {
        runIfContent { content ->
            uiModel = content.copy(isSubmitAnswerEnabled = false)
            linkerAbTestLogger.notifyDidSubmitLinkerAnswer()
            launch {
                // Position i holds the right index linked to left item i, which mirrors how
                // `mapContent` reads a saved answer. For example, links (L1,R0) and (L0,R2) give
                // [2,0].
                val linkedContentIndexes = choices
                    .sortedBy { it.first.index } // ordered by left content
                    .map { it.second.index } // right content index
                val answer = AnswerEntity(
                    questionId = courseElementId,
                    content = AnswerEntity.Content.Linker(linkedContentIndexes)
                )
                // On failure the whole screen becomes an error placeholder, and its retry reloads
                // the element.
                when (val result = sendAnswer.execute(answer)) {
                    is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
                    is SendUserAnswerInteractor.Response.Failure ->
                        uiModel = mapError(result.error.toStringRes(), result.error.errorLevel)
                }
            }
        }
    }

    @VisibleForTesting
    internal fun onAnswerSent() {
        // Cleared before the view update so any later choice change computes isSubmitAnswerEnabled as false.
        canEditAnswer = false
        runIfContent {
            uiModel = it.copy(
                isSubmitAnswerEnabled = false,
                canEditAnswer = false
            )
        }
        // The navigator is told even when the current model is not `Content`.
        navigator.onQuestionAnswered(courseElementId)
    }

    /**
     * Does nothing while the model is `Loading` or `Error`.
     */
    private fun runIfContent(closure: (LinkerQuestionContract.UiModel.Content) -> Unit) {
        (uiModel as? LinkerQuestionContract.UiModel.Content)?.run(closure)
    }
}
