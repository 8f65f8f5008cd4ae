/*
 * Drives a true/false question screen. The public start stores the element id and mode, builds a
 * load request and fills a state flow that moves from Loading to Content, AnsweredContent or
 * Error. Picking true or false updates the checked flags on Content, then sends the answer at most
 * once, guarded by canEditAnswer. A successful send swaps in AnsweredContent and emits
 * QuestionAnswered on the navigation flow. On failure an error placeholder appears: its retry
 * reruns the same load, and its action emits Close. The public start must run before any
 * selection, because it sets the lateinit fields.
 */
package com.m360.mobile.player.courseelements.ui.truefalse.question.presenter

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
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseelements.ui.truefalse.question.Old_TrueFalseQuestionUiModel
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Drawables

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Coroutines launch in uiScope through delegation, so cancelling that scope cancels loads, sends
 * and navigation emits.
 */
internal class Old_TrueFalseQuestionPresenter(
    uiScope: CoroutineScope,
    private val getCourseElement: GetCourseElementInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val errorMapper: CourseElementErrorViewMapper,
    private val analytics: PlayerAnalytics,
    private val richTextParser: RichTextParser,
) : CoroutineScope by uiScope {

    private val _uiModel: MutableStateFlow<Old_TrueFalseQuestionUiModel> = MutableStateFlow(Old_TrueFalseQuestionUiModel.Loading)
    val uiModel: KmpStateFlow<Old_TrueFalseQuestionUiModel> = KmpStateFlow(_uiModel)

    /**
     * A shared flow with no replay: events emitted while nothing collects are dropped, and with
     * collectors present emit suspends until they receive it.
     */
    private val _navigation: MutableSharedFlow<InCourseElementNavigation> = MutableSharedFlow()
    val navigation: KmpFlow<InCourseElementNavigation> = KmpFlow(_navigation)

    /**
     * This stays false until a successful load copies the flag from the response, and it is
     * cleared again before each send.
     */
    private var canEditAnswer = false
    private lateinit var courseElementId: Id<ICourseElement>
    private lateinit var mode: CourseElementContract.Mode
    private lateinit var startRequest: GetCourseElementInteractor.Request

    fun start(elementId: Id<ICourseElement>, elementType: CourseElementType, mode: CourseElementContract.Mode) {
        this.courseElementId = elementId
        this.mode = mode
        // The request is kept so that a retry reloads exactly the same element, attempt and active
        // state.
        startRequest = GetCourseElementInteractor.Request(elementId, elementType, mode.attemptId, mode.isActive)
        start()
    }

    private fun start() {
        launch {
            // The model is reset to Loading on every call, retries included, so an error
            // placeholder is replaced while the request runs.
            _uiModel.value = Old_TrueFalseQuestionUiModel.Loading
            val response = getCourseElement.execute(startRequest)
            _uiModel.value = response.mapResponse()
        }
    }

    private fun GetCourseElementInteractor.Response.mapResponse(): Old_TrueFalseQuestionUiModel {
        return when (this) {
            is GetCourseElementInteractor.Response.Success -> {
                // The qualified receiver is needed because the right-hand canEditAnswer resolves
                // to the response's own property, which would otherwise shadow the field.
                this@Old_TrueFalseQuestionPresenter.canEditAnswer = canEditAnswer
                // The analytics event fires only when the response carries an attempt.
                attempt?.let { analytics.onPlayActivity(it, courseElement) }
                mapContent()
            }
            is GetCourseElementInteractor.Response.Failure -> mapError(error.toStringRes(), error.errorLevel)
        }
    }

    private fun GetCourseElementInteractor.Response.Success.mapContent(): Old_TrueFalseQuestionUiModel {
        // This assumes the loaded element is a true/false question; any other type throws at this
        // cast.
        val courseElement = courseElement as CourseElement.Question.TrueFalse
        // A stored answer that was never sent counts as no answer, so the screen opens as plain
        // Content with nothing checked.
        val userAnswer = userAnswer?.takeIf { it.isSent }
        val content = userAnswer?.content as? Answer.Content.TrueFalse
        val answer = content?.answer

        val richQuestionDescription = richTextParser.parse(courseElement.description ?: "", isDarkModeEnforced = true)
        val questionDescriptionAndMedia =
            QuestionDescriptionAndMedia(description = richQuestionDescription, linkedMediaId = courseElement.linkedMediaId)

        // For example, a sent answer of false gives AnsweredContent with the false icon and
        // isTrueChecked false; no sent answer gives Content with both flags false.
        return if (answer != null) {
            courseElement.mapAnswered(questionDescriptionAndMedia, answer)
        } else {
            courseElement.mapContent(questionDescriptionAndMedia)
        } ?: courseElement.mapContent(questionDescriptionAndMedia)
    }

    private fun CourseElement.Question.TrueFalse.mapContent(questionDescriptionAndMedia: QuestionDescriptionAndMedia): Old_TrueFalseQuestionUiModel.Content {
        return Old_TrueFalseQuestionUiModel.Content(
            text = question,
            questionDescriptionAndMedia = questionDescriptionAndMedia,
            isTrueChecked = false,
            isFalseChecked = false,
        )
    }


    private fun CourseElement.Question.TrueFalse.mapAnswered(
        questionDescriptionAndMedia: QuestionDescriptionAndMedia,
        answer: Boolean,
    ): Old_TrueFalseQuestionUiModel.AnsweredContent {
        return Old_TrueFalseQuestionUiModel.AnsweredContent(
            text = question,
            questionDescriptionAndMedia = questionDescriptionAndMedia,
            answerIcon = getAnswerIcon(answer),
            isTrueChecked = answer
        )
    }

    /**
     * The drawable resource is looked up by name for the chosen value.
     */
    private fun getAnswerIcon(answer: Boolean): Int {
        return when (answer) {
            true -> Drawables.getRes("ic_true_answered")
            false -> Drawables.getRes("ic_false_anwered")
        }
    }

    private fun mapError(errorStringRes: String, errorLevel: ErrorLevel): Old_TrueFalseQuestionUiModel.Error {
        // The placeholder callback is not suspending, so the Close event is emitted from a
        // launched coroutine.
        val action: () -> Unit = { launch { _navigation.emit(InCourseElementNavigation.Close()) } }
        // A retry reuses startRequest and reloads canEditAnswer from the new response.
        val retry = { start() }
        return Old_TrueFalseQuestionUiModel.Error(errorMapper.mapPlaceholder(errorStringRes, errorLevel, action, retry))
    }

    /**
     * This reads the current value and does nothing in Loading, Error or AnsweredContent, so taps
     * after answering are ignored.
     */
    private fun runIfContent(update: (Old_TrueFalseQuestionUiModel.Content) -> Unit) {
        (uiModel.value as? Old_TrueFalseQuestionUiModel.Content)?.let(update)
    }

    /**
     * The flags are written before sendAnswer, which reads the updated model; if editing is
     * locked, the selection shows but nothing is sent.
     */
    fun onTrueSelected() = runIfContent {
        _uiModel.value = it.copy(isTrueChecked = true, isFalseChecked = false)
        sendAnswer()
    }

    fun onFalseSelected() = runIfContent {
        _uiModel.value = it.copy(isTrueChecked = false, isFalseChecked = true)
        sendAnswer()
    }

    private fun sendAnswer() = runIfContent { contentUiModel ->
        if (!canEditAnswer) return@runIfContent
        // Locked before the coroutine, so a second tap before the response arrives sends nothing;
        // a retry after an error reloads the flag.
        canEditAnswer = false

        // contentUiModel is captured here with the newly chosen flags, so the answer matches what
        // the user sees.
        launch {
            val answer = Answer(
                courseElementId = courseElementId,
                content = Answer.Content.TrueFalse(contentUiModel.isTrueChecked)
            )
            // Sending requires mode.attemptId to be non-null; otherwise this throws inside the
            // coroutine.
            when (val response = sendAnswer.execute(answer, mode.attemptId!!)) {
                is SendUserAnswerInteractor.Response.Success -> onAnswerSent(contentUiModel)
                is SendUserAnswerInteractor.Response.Failure -> _uiModel.value = mapError(response.error.toStringRes(), response.error.errorLevel)
            }
        }
    }

    private fun onAnswerSent(contentUiModel: Old_TrueFalseQuestionUiModel.Content): Job {
        canEditAnswer = false
        // The answered view is built from the submitted content, so the icon and check reflect the
        // choice that was sent.
        _uiModel.value = Old_TrueFalseQuestionUiModel.AnsweredContent(
            text = contentUiModel.text,
            questionDescriptionAndMedia = contentUiModel.questionDescriptionAndMedia,
            answerIcon = getAnswerIcon(contentUiModel.isTrueChecked),
            isTrueChecked = contentUiModel.isTrueChecked,
        )
        // The raw id is emitted in its own coroutine so this method does not suspend; the caller
        // ignores the returned job.
        return launch { _navigation.emit(InCourseElementNavigation.QuestionAnswered(courseElementId.raw)) }
    }
}
