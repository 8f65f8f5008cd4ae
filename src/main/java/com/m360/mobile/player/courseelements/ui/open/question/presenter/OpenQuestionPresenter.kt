/*
 * Runs the open-question screen: loading the element and account user, mapping them into one UI
 * model state flow, and keeping that model, the attachment map and the saved answer in step as the
 * learner types, attaches files or sends. The public start must come first, because the lateinit
 * fields it sets are read by the upload, save and send paths. Text edits and attachment changes go
 * through the mapper and then a debounced auto-save. Uploads report back through a listener that
 * patches the model and the map. Sending cancels any pending save, posts the answer for the
 * current mode and emits navigation.
 */
package com.m360.mobile.player.courseelements.ui.open.question.presenter

import com.m360.mobile.account.core.interactor.GetAccountUserInteractor
import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.navigation.AttachmentPickerEvent
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SaveUserAnswerInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.open.question.OpenQuestionUiModel
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.util.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Delegates CoroutineScope to uiScope, so every launch here runs in that scope and stops when it
 * is cancelled.
 */
class OpenQuestionPresenter(
    uiScope: CoroutineScope,
    private val getCourseElement: GetCourseElementInteractor,
    private val getAccountUser: GetAccountUserInteractor,
    private val uploader: AnswerAttachmentUploadInteractor,
    private val saveAnswer: SaveUserAnswerInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val uiModelMapper: OpenQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val attachmentPicker: AttachmentPicker,
    private val analytics: PlayerAnalytics
) : CoroutineScope by uiScope {

    private lateinit var courseElementId: Id<CourseElement>
    private lateinit var courseId: Id<Course>
    /**
     * Stays false unless the content path of handleResponse runs, and is copied into every answer
     * built.
     */
    private var isPoll = false
    private lateinit var mode: CourseElementContract.Mode
    /**
     * Kept so that the error screen's retry reloads with exactly the same parameters.
     */
    private lateinit var request: GetCourseElementInteractor.Request
    /**
     * Holds the pending debounced save so that a newer edit, or a send, can cancel it.
     */
    private var saveAnswerJob: Job? = null

    private val _uiModel = MutableStateFlow<OpenQuestionUiModel>(OpenQuestionUiModel.Loading)
    val uiModel = KmpStateFlow<OpenQuestionUiModel>(_uiModel)

    /**
     * A MutableSharedFlow with no replay, so events emitted while nothing collects are dropped.
     */
    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow<InCourseElementNavigation>(_navigation)

    private val _attachmentEvents = MutableSharedFlow<AttachmentPickerEvent>()
    val attachmentEvents: SharedFlow<AttachmentPickerEvent> = _attachmentEvents

    /**
     * Keyed by media id and shared by the upload, removal and answer-building paths. After a
     * successful upload, the local entry is swapped for the server one, so keys can change while
     * an upload is in flight.
     */
    private var attachments = mutableMapOf<String, Attachment>()

    fun start(
        elementId: Id<CourseElement>,
        elementType: CourseElement.Type,
        courseId: Id<Course>,
        mode: CourseElementContract.Mode
    ) {
        this.courseElementId = elementId
        this.courseId = courseId
        this.mode = mode
        // isRetry is true only in Retry mode; handleResponse uses it to show content even when the
        // attempt options forbid answering.
        request = GetCourseElementInteractor.Request(
            elementId,
            elementType,
            mode.attemptId,
            mode.isActive,
            mode is CourseElementContract.Mode.Retry
        )
        start()
    }

    /**
     * Also serves as the error screen's retry, so each retry resets to Loading and re-requests
     * with the stored request.
     */
    private fun start() {
        _uiModel.value = OpenQuestionUiModel.Loading
        launch {
            val elementResponse = getCourseElement.execute(request)
            val userResponse = getAccountUser.execute()
            (elementResponse as? GetCourseElementInteractor.Response.Success)?.attempt?.let { attempt ->
                analytics.onPlayActivity(attempt, elementResponse.courseElement)
            }
            // The model is set before the uploads start, so their progress updates patch loaded
            // content. The keys are copied because a successful upload removes and inserts map
            // entries during the loop. Each saved attachment is uploaded again, one after another,
            // in this coroutine.
            _uiModel.value = handleResponse(elementResponse, userResponse)
            assignAttachments(elementResponse)
            attachments.keys.toList().forEach { attachmentId ->
                uploadAttachment(attachmentId)
            }
        }
    }

    private fun handleResponse(
        elementResponse: GetCourseElementInteractor.Response,
        userResponse: GetAccountUserInteractor.Response
    ): OpenQuestionUiModel = when {
        // Element failure is checked first, so its message and level win; a user failure alone
        // falls back to a null message and MAJOR.
        elementResponse is GetCourseElementInteractor.Response.Failure ->
            mapError(elementResponse.error.toStringRes(), elementResponse.error.errorLevel)
        userResponse is GetAccountUserInteractor.Response.Failure -> mapError()
        else -> {
            elementResponse as GetCourseElementInteractor.Response.Success
            // Content is shown only when answerOpenQuestions is true or this is a retry. For
            // example, a null attempt outside Retry mode gives Unavailable, while Retry mode with
            // the option false gives content.
            if (elementResponse.attempt?.options?.answerOpenQuestions != true && !request.isRetry) {
                uiModelMapper.mapToUnavailable(elementResponse)
            } else {
                uiModelMapper.mapToContent(elementResponse, userResponse)
                    .also { isPoll = elementResponse.courseElement.isPoll }
            }
        }
    }

    private fun mapError(
        errorStringRes: String? = null,
        errorLevel: ErrorLevel = ErrorLevel.MAJOR
    ): OpenQuestionUiModel.Error {
        // The callbacks are plain lambdas, so onClose launches a coroutine to emit Close.
        return OpenQuestionUiModel.Error(
            errorViewUiModel = errorMapper.mapPlaceholder(
                errorStringRes = errorStringRes,
                errorLevel = errorLevel,
                onClose = {
                    launch {
                        _navigation.emit(InCourseElementNavigation.Close())
                    }
                },
                onRetry = {
                    start()
                }
            )
        )
    }

    /**
     * The map is replaced only when the response succeeded and its user answer holds Open content;
     * otherwise it is left as it was. associateBy keeps the last attachment for a repeated media
     * id.
     */
    private fun assignAttachments(elementResponse: GetCourseElementInteractor.Response) {
        (elementResponse as? GetCourseElementInteractor.Response.Success)
            ?.userAnswer?.content?.let { it as? Answer.Content.Open }?.attachments
            ?.associateBy { attachment -> attachment.mediaId }
            ?.let { attachments = it.toMutableMap() }
    }

    fun onRecordVideo() {
        attachmentPicker.recordVideo(attachmentHandler)
    }

    fun onAttachFile() {
        attachmentPicker.pickFile(attachmentHandler)
    }

    fun onTakePhoto() {
        attachmentPicker.takePhoto(attachmentHandler)
    }

    fun onAnswerTextChanged(text: String) {
        launch {
            getContentUiModel()?.let { content -> updateTextAnswer(content, text) }
            saveAnswer()
        }
    }

    private fun updateTextAnswer(
        content: OpenQuestionUiModel.Content,
        value: String
    ) {
        _uiModel.value = uiModelMapper.mapNewText(content, value)
    }

    /**
     * The picker callback is not suspending, so it launches to run the upload or emit the one-shot
     * Denied or FileTooBig events.
     */
    private val attachmentHandler: (AttachmentPicker.Result) -> Unit = { result ->
        launch {
            when (result) {
                is AttachmentPicker.Result.Picked -> onAttachmentPicked(result.attachmentFile.filePath)
                is AttachmentPicker.Result.Denied ->
                    _attachmentEvents.emit(AttachmentPickerEvent.PermissionDenied(result.permanently))
                is AttachmentPicker.Result.FileTooBig ->
                    _attachmentEvents.emit(AttachmentPickerEvent.FileTooBig(result.message))
            }
        }
    }

    /**
     * The listener registers the attachment as soon as it is created, so it can be removed,
     * retried or saved before the upload ends.
     */
    private suspend fun onAttachmentPicked(filePath: String) {
        uploader.upload(
            request = AnswerAttachmentUploadInteractor.Request.UploadFile(filePath, courseId),
            listener = getUploadProgressListener()
        ).let(::handleUploadResponse)
    }

    private fun handleUploadResponse(response: AnswerAttachmentUploadInteractor.Response) {
        when (response) {
            is AnswerAttachmentUploadInteractor.Response.Success -> onAttachmentUploaded(response)
            is AnswerAttachmentUploadInteractor.Response.Failure -> onAttachmentUploadFailed(response)
        }
    }

    private fun getUploadProgressListener() = object : AnswerAttachmentUploadInteractor.AttachmentUploadListener {
        // Because the answer is saved here, a stored answer may hold attachments still uploading;
        // start uploads those again on the next load.
        override fun onAttachmentCreated(attachment: Attachment) {
            launch {
                attachments[attachment.mediaId] = attachment
                _uiModel.value = uiModelMapper.mapNewAttachment(_uiModel.value, attachment)
                saveAnswer()
            }
        }
        // Only the percentage of the entry with this media id changes.
        override fun onUploadProgress(attachment: Attachment, progress: Int) {
            launch {
                _uiModel.value = uiModelMapper.mapAttachmentUpdate(
                    uiModel = _uiModel.value,
                    attachmentId = attachment.mediaId,
                    updateCallback = { it.copy(percentage = progress) }
                )
            }
        }
    }

    private fun onAttachmentUploaded(response: AnswerAttachmentUploadInteractor.Response.Success) {
        // Removing before inserting makes the swap work even when the local and server ids are
        // equal; the server attachment lands at the end of the map's insertion order.
        attachments.remove(response.localAttachmentId)
        attachments[response.attachment.mediaId] = response.attachment
        _uiModel.apply { value = uiModelMapper.mapUploadSuccess(value, response) }
        saveAnswer()
    }

    private fun onAttachmentUploadFailed(response: AnswerAttachmentUploadInteractor.Response.Failure) {
        // The attachment stays in the map, so onAttachmentUploadRetry can still find it.
        _uiModel.apply { value = uiModelMapper.mapUploadFailure(value, response) }
    }

    fun onAttachmentRemove(attachmentId: String) {
        // An unknown id removes nothing and cancels no upload, yet a save is still scheduled. The
        // cancel call names no attachment.
        attachments.remove(attachmentId)?.let {
            _uiModel.apply { value = uiModelMapper.mapRemoveAttachment(value, it) }
            uploader.cancel()
        }
        saveAnswer()
    }

    fun onAttachmentUploadRetry(attachmentId: String) {
        launch { uploadAttachment(attachmentId) }
    }

    private suspend fun uploadAttachment(attachmentId: String) {
        // Percentage and failure are cleared so the entry shows a fresh upload. The id must still
        // be a key in attachments, or the !! below throws.
        _uiModel.apply { value = uiModelMapper.mapAttachmentUpdate(value, attachmentId) { it.copy(percentage = null, uploadFailure = null) } }
        uploader.upload(
            request = AnswerAttachmentUploadInteractor.Request.UploadAttachment(attachments[attachmentId]!!, courseId),
            listener = getUploadProgressListener()
        ).let(::handleUploadResponse)
    }

    fun onSendAnswer() {
        // An unavailable question skips straight to the next element; any other non-content state
        // makes send do nothing.
        if (_uiModel.value is OpenQuestionUiModel.Unavailable) {
            launch {
                _navigation.emit(InCourseElementNavigation.Next(courseElementId.raw))
            }
            return
        }
        getContentUiModel() ?: return
        _uiModel.apply { value = uiModelMapper.mapAnswerSending(value) }
        // Cancelled so a delayed auto-save cannot run after the answer has been sent.
        saveAnswerJob?.cancel()
        sendAnswer(buildAnswer())
    }

    private fun sendAnswer(answer: Answer) = launch {
        // Player and Challenge need a non-null attemptId, Retry uses its correctionId, and Viewer
        // throws.
        val response = when (val mode = mode) {
            is CourseElementContract.Mode.Player, is CourseElementContract.Mode.Challenge -> {
                sendAnswer.execute(answer, mode.attemptId!!)
            }
            is CourseElementContract.Mode.Retry -> {
                sendAnswer.execute(answer, mode.correctionId)
            }
            CourseElementContract.Mode.Viewer -> error("Cannot retry answer in View mode")
        }
        when (response) {
            is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
            is SendUserAnswerInteractor.Response.Failure -> {
                // A failed send replaces the whole screen with an error whose retry reloads the
                // element.
                _uiModel.value = mapError(response.error.toStringRes(), response.error.errorLevel)
            }
        }
    }

    private fun onAnswerSent() {
        _uiModel.apply { value = uiModelMapper.mapAnswerSent(value) }
        launch {
            _navigation.emit(InCourseElementNavigation.QuestionAnswered(courseElementId.raw))
        }
    }

    private fun getContentUiModel() = _uiModel.value as? OpenQuestionUiModel.Content

    /**
     * answerText is null when the model is not Content; the attachments keep the map's insertion
     * order.
     */
    private fun buildAnswer(): Answer =
        Answer(
            courseElementId = courseElementId,
            content = Answer.Content.Open(
                content = getContentUiModel()?.answerText,
                attachments = attachments.values.toList()
            ),
            isPoll = isPoll
        )

    /**
     * Forwards an external picker result; the picker then reports it through attachmentHandler.
     */
    fun onAttachmentPickResult(requestCode: Int, resultCode: Int, uriString: String?) {
        launch {
            attachmentPicker.onResult(requestCode, resultCode, uriString)
        }
    }

    /**
     * Each call restarts a 500 ms timer. Edits at 0, 200 and 400 ms give one save at about 900 ms.
     * canEditAnswer is checked only at call time; after the delay, only the Content state is
     * checked again.
     */
    internal fun saveAnswer() {
        if (getContentUiModel()?.canEditAnswer != true) {
            return
        }
        saveAnswerJob?.cancel()
        saveAnswerJob = launch {
            delay(ANSWER_SAVING_DELAY)
            if (getContentUiModel() == null) {
                return@launch
            }
            val answer = buildAnswer()
            saveAnswer.execute(answer)
        }
    }

    companion object {
        // Wait for 0.5 seconds before each auto-save
        const val ANSWER_SAVING_DELAY = 500L
    }
}
