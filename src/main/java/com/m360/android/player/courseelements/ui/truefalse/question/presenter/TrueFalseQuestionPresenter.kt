/*
 * Drives the true/false question screen: a start call loads the course element, maps the response
 * to a UiModel and pushes every UiModel to the view through the property setter. When the question
 * loads unanswered, a true or false tap updates the checked flags and, if the loaded element
 * allows editing, sends the answer. A successful send switches to the answered view and tells the
 * navigator; a failure shows an error whose retry reruns the same start request. One of the two
 * start methods must run first, because courseElementId and startRequest are lateinit and are read
 * by retry and sending.
 */
package com.m360.android.player.courseelements.ui.truefalse.question.presenter

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.truefalse.question.TrueFalseQuestionContract
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrueFalseQuestionPresenter @Inject constructor(
    uiScope: CoroutineScope,
    private val view: TrueFalseQuestionContract.View,
    private val navigator: CourseElementContract.Navigator,
    private val getCourseElement: GetCourseElementInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val analytics: PlayerAnalytics,
) : TrueFalseQuestionContract.Presenter, CoroutineScope by uiScope {

    /**
     * Kept so that the error placeholder's retry can repeat exactly the request used by the last
     * start call.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request
    @VisibleForTesting
    internal lateinit var courseElementId: String
    @VisibleForTesting
    internal var canEditAnswer: Boolean = false

    /**
     * Every assignment, even of an equal value, is forwarded to the view, so the screen always
     * reflects the latest state.
     */
    @VisibleForTesting
    internal var uiModel: TrueFalseQuestionContract.UiModel = TrueFalseQuestionContract.UiModel.Loading
        set(value) {
            field = value
            view.setUiModel(value)
        }

    override fun startWithAttempt(courseElementId: String) {
        startRequest = GetCourseElementInteractor.Request.FromCurrentAttempt(courseElementId)
        start(courseElementId, startRequest)
    }

    override fun startWithoutAttempt(
        courseId: String,
        elementId: String,
        elementType: CourseElementEntity.Type,
    ) {
        startRequest = GetCourseElementInteractor.Request.WithoutAttempt(courseId, elementId, elementType)
        start(elementId, startRequest)
    }

    private fun start(courseElementId: String, request: GetCourseElementInteractor.Request) {
        this.courseElementId = courseElementId
        // Loading is set first, so a retry from the error state returns the screen to Loading
        // before the new response is mapped.
        launch {
            uiModel = TrueFalseQuestionContract.UiModel.Loading
            uiModel = mapResponse(getCourseElement.execute(request))
        }
    }

    private fun mapResponse(
        response: GetCourseElementInteractor.Response
    ): TrueFalseQuestionContract.UiModel = when (response) {
        is GetCourseElementInteractor.Response.Success -> {
            // The edit flag comes from the loaded response, so a reload after a failed send
            // restores whatever that response allows.
            canEditAnswer = response.canEditAnswer
            // Analytics are reported only when the response carries an attempt; when attempt is
            // null, nothing is recorded.
            response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
            mapContent(response)
        }
        is GetCourseElementInteractor.Response.Failure -> mapError(response.error.toStringRes(), response.error.errorLevel)
    }

    private fun mapContent(
        response: GetCourseElementInteractor.Response.Success,
    ): TrueFalseQuestionContract.UiModel {
        // The element must be a TrueFalse question; any other element type fails this cast.
        val courseElementTrueFalse = response.courseElement as CourseElementEntity.Question.TrueFalse
        // Only an answer that was already sent and has TrueFalse content counts; an unsent answer
        // or another content type yields null, and the question shows as unanswered. Example: a
        // sent answer with answer = false gives isTrueAnswer = false, which is non-null, so it
        // leads to the answered view with the false icon.
        val isTrueAnswer = response.userAnswer
            ?.takeIf(AnswerEntity::isSent)
            ?.content
            ?.let { it as? AnswerEntity.Content.TrueFalse }
            ?.answer
        val descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
            courseElementTrueFalse.description,
            courseElementTrueFalse.linkedMediaId,
        )
        return if (isTrueAnswer != null) {
            mapAnswered(courseElementTrueFalse, descriptionAndMedia, isTrueAnswer)
        } else {
            mapContent(courseElementTrueFalse, descriptionAndMedia)
        }
    }

    private fun mapContent(
        courseElementTrueFalse: CourseElementEntity.Question.TrueFalse,
        descriptionAndMedia: QuestionDescriptionAndMedia?,
    ): TrueFalseQuestionContract.UiModel.Content {
        return TrueFalseQuestionContract.UiModel.Content(
            courseElementTrueFalse.question,
            descriptionAndMedia,
            isTrueChecked = false,
            isFalseChecked = false,
        )
    }

    private fun mapAnswered(
        courseElementTrueFalse: CourseElementEntity.Question.TrueFalse,
        descriptionAndMedia: QuestionDescriptionAndMedia?,
        selectedTrue: Boolean,
    ): TrueFalseQuestionContract.UiModel.AnsweredContent {
        return TrueFalseQuestionContract.UiModel.AnsweredContent(
            courseElementTrueFalse.question,
            descriptionAndMedia,
            getAnswerIconId(selectedTrue),
        )
    }

    /**
     * True maps to the true-answered icon and false to the false-answered one; this is used both
     * for a loaded sent answer and after a successful send.
     */
    private fun getAnswerIconId(selectedTrue: Boolean): Int {
        return if (selectedTrue) R.drawable.ic_true_answered else R.drawable.ic_false_anwered
    }

    private fun mapError(
        @StringRes error: Int,
        errorLevel: ErrorLevel,
    ): TrueFalseQuestionContract.UiModel.Error {
        // The retry lambda reuses the stored id and request, so it reloads the same element in the
        // same attempt mode.
        return TrueFalseQuestionContract.UiModel.Error(errorMapper.mapPlaceholder(error, errorLevel, navigator) {
            start(courseElementId, startRequest)
        })
    }

    override fun onTrueSelected() {
        runIfContent { contentUiModel ->
            uiModel = contentUiModel.copy(
                isTrueChecked = true,
                isFalseChecked = false,
            )
            // sendAnswer reads uiModel again after this update, so the answer it sends carries the
            // flags just set.
            sendAnswer()
        }
    }

    override fun onFalseSelected() {
        runIfContent { contentUiModel ->
            uiModel = contentUiModel.copy(
                isTrueChecked = false,
                isFalseChecked = true,
            )
            sendAnswer()
        }
    }

    private fun sendAnswer() {
        runIfContent { contentUiModel ->
            if (!canEditAnswer) return@runIfContent // Nothing is sent once the answer can no longer be edited
            // Editing is locked before the coroutine, so a second tap before the response arrives
            // sends nothing; a retry after an error reloads the flag.
            canEditAnswer = false
            // contentUiModel is captured before the request, so both the sent value and the
            // answered view come from the tap that triggered the send, even if later taps change
            // the checked flags.
            launch {
                val response = sendAnswer.execute(
                    AnswerEntity(
                        courseElementId,
                        AnswerEntity.Content.TrueFalse(contentUiModel.isTrueChecked)
                    )
                )
                when (response) {
                    is SendUserAnswerInteractor.Response.Success -> onAnswerSent(contentUiModel)
                    is SendUserAnswerInteractor.Response.Failure -> uiModel = mapError(response.error.toStringRes(), response.error.errorLevel)
                }
            }
        }
    }

    @VisibleForTesting
    internal fun onAnswerSent(contentUiModel: TrueFalseQuestionContract.UiModel.Content) {
        // Clearing the flag here also locks editing when this is called on its own rather than
        // from sendAnswer.
        canEditAnswer = false
        uiModel = TrueFalseQuestionContract.UiModel.AnsweredContent(
            contentUiModel.text,
            contentUiModel.descriptionAndMedia,
            getAnswerIconId(contentUiModel.isTrueChecked),
        )
        // The navigator is told only on a successful send, and only after the answered view has
        // been set.
        navigator.onQuestionAnswered(courseElementId)
    }

    /**
     * Runs action only while the current state is unanswered Content; in Loading, Error or
     * AnsweredContent, taps and sends are ignored.
     */
    private inline fun runIfContent(
        action: (contentUiModel: TrueFalseQuestionContract.UiModel.Content) -> Unit,
    ) {
        (uiModel as? TrueFalseQuestionContract.UiModel.Content)?.let(action)
    }
}
