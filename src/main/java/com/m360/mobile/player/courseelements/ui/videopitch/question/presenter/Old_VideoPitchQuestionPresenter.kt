/*
 * Drives a video-pitch question screen: the public start loads the course element and publishes
 * Loading, then Content or Error, on uiModel. Recording or picking a video goes through
 * AttachmentPicker, and its results return through attachmentHandler; a picked file is validated
 * and then uploaded. During the upload the interactor calls back onAttachmentCreated and
 * onUploadProgress on this presenter, and the final response then sets the attachment id or an
 * upload error. onSendAnswer sends the uploaded attachment id for the current mode and emits
 * navigation events. The public start must run first, since it sets the lateinit fields the other
 * methods read, and nearly every handler acts only while _uiModel holds Content.
 */
package com.m360.mobile.player.courseelements.ui.videopitch.question.presenter

import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.navigation.AttachmentPickerEvent
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.player.analytics.VideoPitchAnalytics
import com.m360.mobile.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseelements.ui.attachment.AttachmentUiModelMapper
import com.m360.mobile.player.courseelements.ui.videopitch.question.Old_VideoPitchQuestionUiModel
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.player.courseplayer.core.interactor.ValidateVideoInteractor
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The class implements AttachmentUploadListener so it can pass itself to every upload. Delegating
 * CoroutineScope to uiScope runs each launch in that scope, so cancelling the scope stops pending
 * loads, uploads and emissions.
 */
class Old_VideoPitchQuestionPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: Old_VideoPitchQuestionUiModelMapper,
    private val attachmentUiModelMapper: AttachmentUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val getCourseElement: GetCourseElementInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val validateVideo: ValidateVideoInteractor,
    private val attachmentPicker: AttachmentPicker,
    private val uploadAttachment: AnswerAttachmentUploadInteractor,
    private val pitchAnalytics: VideoPitchAnalytics,
    private val analytics: PlayerAnalytics
) : CoroutineScope by uiScope, AnswerAttachmentUploadInteractor.AttachmentUploadListener {

    /**
     * These lateinit fields are set by the public start, except courseElement, which is set only
     * on a successful load; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var courseElementId: Id<ICourseElement>
    private lateinit var courseId: Id<ICourse>
    private lateinit var courseElement: CourseElement.Question.VideoPitch
    private lateinit var startRequest: GetCourseElementInteractor.Request
    private lateinit var mode: CourseElementContract.Mode

    /**
     * Copied from the load response and cleared after a successful send; upload success uses it to
     * decide whether sending becomes available.
     */
    private var canEditAnswer = false
    /**
     * Set by onAttachmentCreated and cleared by onAttachmentRemoved; onAttachmentRetry needs it,
     * and onSendAnswer takes the file path from it.
     */
    private var attachment: Attachment? = null

    private val _uiModel: MutableStateFlow<Old_VideoPitchQuestionUiModel> = MutableStateFlow(Old_VideoPitchQuestionUiModel.Loading)
    val uiModel: KmpStateFlow<Old_VideoPitchQuestionUiModel> = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, emit suspends until every collector has taken the event, and an
     * event emitted with no collector is dropped.
     */
    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation: KmpFlow<InCourseElementNavigation> = KmpFlow(_navigation)

    private val _attachmentEvents = MutableSharedFlow<AttachmentPickerEvent>()
    val attachmentEvents: SharedFlow<AttachmentPickerEvent> = _attachmentEvents

    /**
     * The picker calls this as a plain function, so the body launches a coroutine to reach the
     * suspending emit calls; only a picked file continues to validation, and other results become
     * one-off events.
     */
    private val attachmentHandler: (AttachmentPicker.Result) -> Unit = { result ->
        launch {
            when (result) {
                is AttachmentPicker.Result.Picked -> onAttachmentPicked(result.attachmentFile.filePath)
                is AttachmentPicker.Result.FileTooBig -> _attachmentEvents.emit(
                    AttachmentPickerEvent.FileTooBig(result.message)
                )

                is AttachmentPicker.Result.Denied -> _attachmentEvents.emit(
                    AttachmentPickerEvent.PermissionDenied(result.permanently)
                )
            }
        }
    }

    /**
     * isRetry is true only for Retry mode, and the request is kept so a refresh can reload with
     * the same arguments.
     */
    fun start(
        elementId: Id<ICourseElement>,
        elementType: CourseElementType,
        courseId: Id<ICourse>,
        mode: CourseElementContract.Mode
    ) {
        this.courseElementId = elementId
        this.courseId = courseId
        this.mode = mode
        this.startRequest = GetCourseElementInteractor.Request(
            elementId,
            elementType,
            mode.attemptId,
            mode.isActive,
            isRetry = mode is CourseElementContract.Mode.Retry
        )
        start()
    }

    /**
     * Also used as the refresh action of load and send errors; resetting to Loading shows progress
     * again before the reload finishes.
     */
    private fun start() {
        _uiModel.value = Old_VideoPitchQuestionUiModel.Loading
        launch {
            val model = when (val response = getCourseElement.execute(startRequest)) {
                is GetCourseElementInteractor.Response.Success -> {
                    // Play analytics fire only when the response carries an attempt.
                    response.attempt?.let { analytics.onPlayActivity(attempt = it, courseElement = response.courseElement) }
                    // The cast assumes the loaded element is a video pitch; any other element type
                    // throws ClassCastException inside the coroutine.
                    courseElement = response.courseElement as CourseElement.Question.VideoPitch
                    canEditAnswer = response.canEditAnswer

                    // Without an attempt or its options, answering is not allowed
                    val canAnswer = response.attempt?.options?.answerOpenQuestions ?: false
                    uiModelMapper.map(
                        courseElement,
                        response.userAnswer,
                        canEditAnswer,
                        canAnswer,
                        isRetry = startRequest.isRetry
                    )
                }

                is GetCourseElementInteractor.Response.Failure -> mapError(
                    errorStringRes = response.error.toStringRes(),
                    errorLevel = response.error.errorLevel
                )
            }
            _uiModel.value = model
        }
    }

    /**
     * The close action emits Close in a new coroutine because the callback is not suspending, and
     * refresh reruns the private start with the stored request.
     */
    private fun mapError(errorStringRes: String, errorLevel: ErrorLevel): Old_VideoPitchQuestionUiModel.Error {
        val errorUiModel = errorMapper.mapPlaceholder(
            errorStringRes = errorStringRes,
            errorLevel = errorLevel,
            closeAction = { launch { _navigation.emit(InCourseElementNavigation.Close()) } },
            refreshAction = { start() }
        )
        return Old_VideoPitchQuestionUiModel.Error(errorUiModel)
    }

    /**
     * Any non-null upload progress, even 100 after a finished upload, blocks a new recording and
     * shows an error instead.
     */
    fun onRecordVideo() {
        val contentUiModel = _uiModel.value as? Old_VideoPitchQuestionUiModel.Content ?: return
        contentUiModel.attachmentUiModel?.uploadProgress?.let { progress ->
            printMultipleAttachmentError(progress, contentUiModel)
            return
        }
        // The recording result arrives later through attachmentHandler, so analytics record only
        // that recording began.
        attachmentPicker.recordVideo(attachmentHandler)
        pitchAnalytics.onStartRecording()
    }

    fun onAttachVideo() {
        val contentUiModel = _uiModel.value as? Old_VideoPitchQuestionUiModel.Content ?: return
        contentUiModel.attachmentUiModel?.uploadProgress?.let { progress ->
            printMultipleAttachmentError(progress, contentUiModel)
            return
        }
        attachmentPicker.pickVideoFromGallery(attachmentHandler)
        pitchAnalytics.onAttachRecording()
    }

    /**
     * For example, progress 40 sets the already-uploading message, while 100 or more sets the
     * already-uploaded one.
     */
    private fun printMultipleAttachmentError(progress: Int, contentUiModel: Old_VideoPitchQuestionUiModel.Content) {
        _uiModel.value = when {
            progress < 100 -> contentUiModel.copy(recordError = Strings.get("video_pitch_already_uploading"))

            else -> contentUiModel.copy(recordError = Strings.get("video_pitch_already_uploaded"))
        }
    }

    /**
     * The validation result decides the path: success starts the upload, and failure replaces the
     * screen with an error.
     */
    fun onAttachmentPicked(filePath: String) {
        when (val response = validateVideo(filePath)) {
            is ValidateVideoInteractor.Response.Success -> onAttachmentValidated(filePath)
            is ValidateVideoInteractor.Response.Failure -> onAttachmentRefused(response.error)
        }
    }

    /**
     * The whole model becomes Error, so the Content state and its attachment model are dropped.
     * The error has no action label and a no-op click, so only the public start brings Content
     * back.
     */
    private fun onAttachmentRefused(error: ValidateVideoInteractor.Response.VideoError) {
        val mapper = ErrorUiModelMapper()
        val message = when (error) {
            ValidateVideoInteractor.Response.VideoError.NotAVideo -> "video_pitch_attachment_error_message"
            ValidateVideoInteractor.Response.VideoError.TooLong -> "video_pitch_attachment_error_message_video_too_long"
            ValidateVideoInteractor.Response.VideoError.TooShort -> "video_pitch_attachment_error_message_video_too_short"
        }
        val model = mapper.mapToUiModel(message,
            actionStringResourceId = null,
            titleStringResourceId = null,
            actionClickListener = {}
        )
        _uiModel.value = Old_VideoPitchQuestionUiModel.Error(model)
    }

    /**
     * The upload runs in a coroutine with this presenter as listener, so onAttachmentCreated and
     * onUploadProgress update the model before the final response arrives. Analytics fire at once,
     * before the upload ends.
     */
    private fun onAttachmentValidated(filePath: String) {
        val currentModel = _uiModel.value as? Old_VideoPitchQuestionUiModel.Content ?: return

        launch {
            val response = uploadAttachment.upload(
                AnswerAttachmentUploadInteractor.Request.UploadFile(filePath, courseId),
                this@Old_VideoPitchQuestionPresenter
            )

            updateAttachmentUiModel(response)
        }
        pitchAnalytics.onUploadRecordingStart()
    }

    /**
     * On success the attachment model takes the media id and progress 100. If onAttachmentCreated
     * never built an attachment model, it stays null and sending stays unavailable.
     */
    private fun updateAttachmentUiModel(response: AnswerAttachmentUploadInteractor.Response) {
        val contentUiModel = _uiModel.value as? Old_VideoPitchQuestionUiModel.Content ?: return

        _uiModel.value = when (response) {
            is AnswerAttachmentUploadInteractor.Response.Success -> {
                val attachmentUiModel = contentUiModel.attachmentUiModel?.copy(
                    id = response.attachment.mediaId, uploadProgress = 100
                )
                // Sending becomes available only when an attachment model exists and canEditAnswer
                // is true.
                pitchAnalytics.onUploadRecordingSuccess()
                // Sending opens as the mapper opens it for a loaded answer: an attachment the user may still edit.
                contentUiModel.copy(canEditAnswer = canEditAnswer, attachmentUiModel = attachmentUiModel, isSendAnswerAvailable = attachmentUiModel != null && canEditAnswer)
            }

            is AnswerAttachmentUploadInteractor.Response.Failure -> {
                // Progress becomes null, so onRecordVideo and onAttachVideo accept a new video.
                // The attachment field is kept, so onAttachmentRetry can upload it again.
                val attachmentUiModel = contentUiModel.attachmentUiModel?.copy(
                    uploadProgress = null, uploadError = Strings.get("attachment_upload_error")
                )
                pitchAnalytics.onUploadFailed()
                // Only the model's canEditAnswer is cleared; the field keeps its value for a later
                // successful upload.
                contentUiModel.copy(canEditAnswer = false, attachmentUiModel = attachmentUiModel)
            }
        }
    }

    /**
     * The upload is cancelled only once an attachment has been created; before that, only the
     * model is cleared.
     */
    fun onAttachmentRemoved() {
        val contentUiModel = _uiModel.value as? Old_VideoPitchQuestionUiModel.Content ?: return

        if (attachment != null) {
            uploadAttachment.cancel()
        }

        attachment = null
        // Clearing the attachment model leaves onSendAnswer without an id, so nothing can be sent
        // until a new video uploads.
        _uiModel.value = contentUiModel.copy(
            canEditAnswer = false,
            recordError = null,
            attachmentUiModel = null
        )
        pitchAnalytics.onDeleteRecordingConfirm()
    }

    /**
     * Returns unless an attachment was created. Progress resets to 0 before the new upload, so the
     * pick buttons report an upload in progress until it ends. The request reuses the created
     * attachment rather than the file path.
     */
    fun onAttachmentRetry() {
        val attachment = attachment ?: return
        val currentModel = _uiModel.value as? Old_VideoPitchQuestionUiModel.Content ?: return
        _uiModel.value = currentModel.copy(
            attachmentUiModel = currentModel.attachmentUiModel?.copy(
                uploadProgress = 0, uploadError = null
            )
        )
        launch {
            val response = uploadAttachment.upload(
                AnswerAttachmentUploadInteractor.Request.UploadAttachment(attachment, courseId),
                this@Old_VideoPitchQuestionPresenter
            )

            updateAttachmentUiModel(response)
        }
    }

    /**
     * In the Unavailable state, no answer is sent; the screen only asks to move to the next
     * element.
     */
    fun onSendAnswer() {
        if (_uiModel.value is Old_VideoPitchQuestionUiModel.Unavailable) {
            launch {
                _navigation.emit(InCourseElementNavigation.Next(courseElementId.raw))
            }
            return
        }

        val contentUiModel = _uiModel.value as? Old_VideoPitchQuestionUiModel.Content ?: return
        // Without an uploaded attachment id there is nothing to send.
        val answerId = contentUiModel.attachmentUiModel?.id ?: return

        // Editing is turned off before the request; a failed send replaces the model with Error
        // and its refresh reloads the element.
        _uiModel.value = contentUiModel.copy(canEditAnswer = false)
        val attachmentModel = Attachment(answerId, attachment?.filePath)
        sendAnswer(Answer(courseElementId, Answer.Content.VideoPitch(attachmentModel)))
    }

    /**
     * Challenge and Player send with the attempt id, and a null id throws through !!. Retry sends
     * with the correction id, and Viewer throws through error() inside the coroutine.
     */
    private fun sendAnswer(answer: Answer): Job = launch {
        val response = when (val mode = mode) {
            is CourseElementContract.Mode.Challenge, is CourseElementContract.Mode.Player -> sendAnswer.execute(
                answer, mode.attemptId!!
            )

            is CourseElementContract.Mode.Retry -> sendAnswer.execute(answer, mode.correctionId)
            CourseElementContract.Mode.Viewer -> error("Cannot retry answer in View mode")
        }
        when (response) {
            is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
            is SendUserAnswerInteractor.Response.Failure -> _uiModel.value =
                mapError(response.error.toStringRes(), response.error.errorLevel)
        }
    }

    /**
     * Clearing the field keeps a later upload success from making sending available again.
     */
    private fun onAnswerSent() {
        canEditAnswer = false

        // The answered state is shown before the QuestionAnswered event, which is emitted in its
        // own coroutine.
        showAnsweredQuestion()

        launch {
            _navigation.emit(InCourseElementNavigation.QuestionAnswered(courseElementId.raw))
        }
    }

    private fun showAnsweredQuestion() {
        val contentUiModel = _uiModel.value as? Old_VideoPitchQuestionUiModel.Content ?: return
        _uiModel.value = contentUiModel.copy(
            canEditAnswer = false,
        )
    }

    /**
     * Outside Content the callback is ignored, and the attachment field is then left unchanged.
     * Otherwise the new attachment model replaces any previous one.
     */
    override fun onAttachmentCreated(attachment: Attachment) {
        val contentUiModel = _uiModel.value as? Old_VideoPitchQuestionUiModel.Content ?: return
        this.attachment = attachment
        _uiModel.value = contentUiModel.copy(
            attachmentUiModel = attachmentUiModelMapper.map(attachment)
        )
    }

    /**
     * The content model is read inside the launched write, so progress is applied to the state
     * current at that moment.
     */
    override fun onUploadProgress(attachment: Attachment, progress: Int) {
        launch {
            val contentUiModel = _uiModel.value as? Old_VideoPitchQuestionUiModel.Content ?: return@launch
            // For example, progress 40 sets uploadProgress to 40; with no attachment model, the
            // model stays null and the progress is lost.
            _uiModel.value = contentUiModel.copy(
                attachmentUiModel = contentUiModel.attachmentUiModel?.copy(uploadProgress = progress)
            )
        }
    }

    /**
     * The platform result goes to the picker in a coroutine; the picker can then deliver it to the
     * handler passed by onRecordVideo or onAttachVideo.
     */
    fun onAttachmentPickResult(requestCode: Int, resultCode: Int, uriString: String?) {
        launch {
            attachmentPicker.onResult(requestCode, resultCode, uriString)
        }
    }
}
