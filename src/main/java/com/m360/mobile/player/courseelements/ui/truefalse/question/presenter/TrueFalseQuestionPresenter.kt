/*
 * Drives a true/false question screen. start records the element and attempt mode, loads the
 * element through the get interactor and publishes Loading, then Content, AnsweredContent or Error
 * on a state flow. Picking true or false updates the checked flags and then sends the answer, but
 * only if the loaded response allowed editing. Success turns the model into AnsweredContent and
 * emits a QuestionAnswered event; failure shows an error whose refresh action reloads. Every
 * coroutine runs in the injected UI scope, and start(elementId, ...) must come first because later
 * calls read the lateinit fields.
 */
package com.m360.mobile.player.courseelements.ui.truefalse.question.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.description.DescriptionAndMediaUiModelMapper
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseelements.ui.truefalse.question.TrueFalseQuestionUiModel
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.util.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Drawables

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class TrueFalseQuestionPresenter(
	uiScope: CoroutineScope,
	private val getCourseElement: GetCourseElementInteractor,
	internal val sendAnswer: SendUserAnswerInteractor,
	private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
	private val errorMapper: CourseElementErrorViewMapper,
	private val analytics: PlayerAnalytics,
) : CoroutineScope by uiScope {

	internal lateinit var courseElementId: Id<ICourseElement>
	internal lateinit var mode: CourseElementContract.Mode
	private lateinit var startRequest: GetCourseElementInteractor.Request

	/**
	 * Set only by a successful load and cleared before a send is launched, so each load allows at
	 * most one send.
	 */
	private var canEditAnswer = false

	internal val _uiModel =
		MutableStateFlow<TrueFalseQuestionUiModel>(TrueFalseQuestionUiModel.Loading)
	val uiModel = KmpStateFlow(_uiModel)

	/**
	 * Created with no replay, so events emitted while nothing collects are dropped.
	 */
	internal val _navigation = MutableSharedFlow<InCourseElementNavigation>()
	val navigation = KmpFlow(_navigation)

	fun start(
		elementId: Id<ICourseElement>,
		elementType: CourseElement.Type,
		mode: CourseElementContract.Mode
	) {
		this.courseElementId = elementId
		this.mode = mode
		// Kept so the refresh action can repeat exactly the same load, with attempt id and
		// activity taken from mode.
		startRequest = GetCourseElementInteractor.Request(
			elementId = elementId,
			elementType = elementType,
			attemptId = mode.attemptId,
			isAttemptActive = mode.isActive,
		)
		start()
	}

	/**
	 * Resets to Loading first so that a refresh from an error shows progress again; callers ignore
	 * the returned Job.
	 */
	private fun start(): Job = launch {
		_uiModel.value = TrueFalseQuestionUiModel.Loading
		val response = getCourseElement.execute(startRequest)
		_uiModel.value = mapResponse(response)
	}

	private fun mapResponse(response: GetCourseElementInteractor.Response) = when (response) {
		is GetCourseElementInteractor.Response.Success -> {
			canEditAnswer = response.canEditAnswer
			// Analytics fire only when the response carries an attempt.
			response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
			mapContent(response)
		}

		is GetCourseElementInteractor.Response.Failure -> {
			mapError(response.error.toStringRes(), response.error.errorLevel)
		}
	}

	private fun mapContent(response: GetCourseElementInteractor.Response.Success): TrueFalseQuestionUiModel {
		// The cast requires the loaded element to be a true/false question.
		val courseElement = response.courseElement as CourseElement.Question.TrueFalse
		// Only a sent answer counts; an unsent answer, or content of another type, gives null and
		// the unanswered Content with nothing checked.
		val answer = response.userAnswer?.takeIf { it.isSent }
		val userAnswer = (answer?.content as? Answer.Content.TrueFalse)?.answer
		val descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
			courseElement.description,
			courseElement.linkedMediaId,
		)

		return when (userAnswer) {
			null -> mapContent(courseElement, descriptionAndMedia)
			else -> mapAnswered(courseElement, descriptionAndMedia, userAnswer)
		}
	}

	private fun mapContent(
		trueFalse: CourseElement.Question.TrueFalse, descriptionAndMedia: QuestionDescriptionAndMedia?
	) = TrueFalseQuestionUiModel.Content(
		text = trueFalse.question,
		descriptionAndMedia = descriptionAndMedia,
		isTrueChecked = false,
		isFalseChecked = false,
	)

	private fun mapAnswered(
		trueFalse: CourseElement.Question.TrueFalse,
		descriptionAndMedia: QuestionDescriptionAndMedia?,
		answer: Boolean,
	) = TrueFalseQuestionUiModel.AnsweredContent(
		text = trueFalse.question,
		descriptionAndMedia = descriptionAndMedia,
		answerIcon = getAnswerIcon(answer)
	)

	private fun getAnswerIcon(answer: Boolean) =
		Drawables.getRes(if (answer) "ic_true_answered" else "ic_false_anwered")

	/**
	 * closeAction emits Close in a new coroutine; refreshAction reruns the private start with the
	 * stored request, so it relies on start(elementId, ...) having run.
	 */
	internal fun mapError(error: String, errorLevel: ErrorLevel) =
		TrueFalseQuestionUiModel.Error(
			errorMapper.mapPlaceholder(
				errorStringRes = error,
				errorLevel = errorLevel,
				closeAction = { launch { _navigation.emit(InCourseElementNavigation.Close()) } },
				refreshAction = { start() }
			)
		)

	/**
	 * Does nothing unless the current model is Content; the flags are written first because
	 * sendAnswer reads them back from the model.
	 */
	fun onTrueSelected() = runIfContent { contentUiModel ->
		_uiModel.value = contentUiModel.copy(isTrueChecked = true, isFalseChecked = false)
		sendAnswer()
	}

	fun onFalseSelected() = runIfContent { contentUiModel ->
		_uiModel.value = contentUiModel.copy(isTrueChecked = false, isFalseChecked = true)
		sendAnswer()
	}

	private fun sendAnswer() = runIfContent { contentUiModel ->
		if (!canEditAnswer) return@runIfContent
		// Locked before the coroutine, so a second tap before the response arrives sends nothing;
		// a retry after an error reloads the flag.
		canEditAnswer = false

		// The answer value is isTrueChecked of the model read at send time, so picking false sends
		// false.
		launch {
			val answer = Answer(
				courseElementId = courseElementId,
				content = Answer.Content.TrueFalse(contentUiModel.isTrueChecked)
			)
			// Requires an attempt id in mode; a null one throws inside this coroutine.
			when (val response = sendAnswer.execute(answer, mode.attemptId!!)) {
				is SendUserAnswerInteractor.Response.Success -> {
					onAnswerSent(contentUiModel)
				}

				is SendUserAnswerInteractor.Response.Failure -> {
					// canEditAnswer stays false here until a refresh reloads it from a new
					// response.
					_uiModel.value = mapError(response.error.toStringRes(), response.error.errorLevel)
				}
			}
		}
	}

	/**
	 * Builds the answered state from the Content that was sent, not the current model, and returns
	 * the Job of the navigation emit.
	 */
	internal fun onAnswerSent(contentUiModel: TrueFalseQuestionUiModel.Content): Job {
		canEditAnswer = false
		_uiModel.value = TrueFalseQuestionUiModel.AnsweredContent(
			text = contentUiModel.text,
			descriptionAndMedia = contentUiModel.descriptionAndMedia,
			answerIcon = getAnswerIcon(contentUiModel.isTrueChecked)
		)
		return launch {
			_navigation.emit(InCourseElementNavigation.QuestionAnswered(courseElementId.raw))
		}
	}

	/**
	 * Passes the current model to update only when it is Content; Loading, AnsweredContent and
	 * Error make the call a no-op.
	 */
	private fun runIfContent(update: (TrueFalseQuestionUiModel.Content) -> Unit) {
		(uiModel.value as? TrueFalseQuestionUiModel.Content)?.run(update)
	}
}
