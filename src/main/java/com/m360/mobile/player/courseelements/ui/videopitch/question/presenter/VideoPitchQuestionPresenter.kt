/*
 * Drives a video-pitch question screen: it loads the course element, lets the learner record or
 * pick a video, validates and uploads it, then sends the answer. All screen state lives in
 * _uiModel, and most handlers act only when it holds Content, each replacing it with a modified
 * copy. The public start(...) must run first, since it fills the lateinit fields that later calls
 * read. Picker results, upload-listener callbacks and launched coroutines all write back to the
 * same state flow, while close and next steps leave through the navigation flow.
 */
package com.m360.mobile.player.courseelements.ui.videopitch.question.presenter

import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.navigation.AttachmentPickerEvent
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.player.analytics.VideoPitchAnalytics
import com.m360.mobile.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.attachment.AttachmentUiModelMapper
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseelements.ui.videopitch.question.VideoPitchQuestionUiModel
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.player.courseplayer.core.interactor.ValidateVideoInteractor
import com.m360.mobile.util.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The scope is delegated to uiScope, so every bare launch below runs there. The presenter passes
 * itself as the listener to each upload, which makes onAttachmentCreated and onUploadProgress part
 * of the upload path.
 */
class VideoPitchQuestionPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: VideoPitchQuestionUiModelMapper,
    private val attachmentUiModelMapper: AttachmentUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val getCourseElement: GetCourseElementInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val validateVideo: ValidateVideoInteractor,
    private val attachmentPicker: AttachmentPicker,
    private val uploadAttachment: AnswerAttachmentUploadInteractor,
    private val pitchAnalytics: VideoPitchAnalytics,
    private val analytics: PlayerAnalytics,
) : CoroutineScope by uiScope, AnswerAttachmentUploadInteractor.AttachmentUploadListener {

    private val _uiModel =
        MutableStateFlow<VideoPitchQuestionUiModel>(VideoPitchQuestionUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * A MutableSharedFlow with no replay keeps nothing for late subscribers, so a navigation event
     * emitted while no one collects is dropped.
     */
    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow(_navigation)

    private val _attachmentEvents = MutableSharedFlow<AttachmentPickerEvent>()
    val attachmentEvents: SharedFlow<AttachmentPickerEvent> = _attachmentEvents

    /**
     * The callback given to the picker wraps its work in launch because emit suspends. Denied and
     * FileTooBig become one-off events, while Picked goes through validation and then upload.
     */
    private val attachmentHandler: (AttachmentPicker.Result) -> Unit = {
        launch {
            when (it) {
                is AttachmentPicker.Result.Denied -> _attachmentEvents.emit(
                    AttachmentPickerEvent.PermissionDenied(
                        it.permanently
                    )
                )

                is AttachmentPicker.Result.Picked -> onAttachmentPicked(it.attachmentFile.filePath)

                is AttachmentPicker.Result.FileTooBig -> _attachmentEvents.emit(
                    AttachmentPickerEvent.FileTooBig(
                        it.message
                    )
                )
            }
        }
    }

    /**
     * The public start(...) sets these. Reading them earlier throws
     * UninitializedPropertyAccessException. courseElement is assigned only when a load succeeds.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request
    private lateinit var courseElementId: Id<CourseElement>
    private lateinit var courseId: Id<Course>
    private lateinit var mode: CourseElementContract.Mode
    private lateinit var courseElement: CourseElement.Question.VideoPitch
    /**
     * onAttachmentCreated sets this and onAttachmentRemoved clears it. Cancel and retry both
     * depend on it being non-null.
     */
    private var attachment: Attachment? = null
    /**
     * This is copied from the load response and restored after a successful upload, while the UI
     * copy may be forced to false in the meantime.
     */
    private var canEditAnswer: Boolean = false

    fun start(
        elementId: Id<CourseElement>,
        elementType: CourseElement.Type,
        courseId: Id<Course>,
        mode: CourseElementContract.Mode,
    ) {
        this.courseElementId = elementId
        this.courseId = courseId
        this.mode = mode
        // isRetry is true only for Retry mode, and attemptId and isActive are taken straight from
        // the mode.
        this.startRequest =
            GetCourseElementInteractor.Request(
                elementId,
                elementType,
                mode.attemptId,
                mode.isActive,
                mode is CourseElementContract.Mode.Retry
            )
        start()
    }

    /**
     * The error placeholder's retry reuses this, so a reload repeats the stored startRequest
     * without needing the original arguments again.
     */
    private fun start() {
        _uiModel.value = VideoPitchQuestionUiModel.Loading
        launch {
            val newUiModel = when (val response = getCourseElement.execute(startRequest)) {
                is GetCourseElementInteractor.Response.Success -> {
                    // Play analytics fire only when the response carries an attempt.
                    response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
                    // The cast assumes the loaded element is a VideoPitch question.
                    courseElement = response.courseElement as CourseElement.Question.VideoPitch
                    canEditAnswer = response.canEditAnswer
                    uiModelMapper.map(
                        questionElement = courseElement,
                        answer = response.userAnswer,
                        canEditAnswer = canEditAnswer,
                        canAnswerOpenQuestions = response.attempt?.options?.answerOpenQuestions
                            ?: false,
                        retry = startRequest.isRetry
                    )
                }

                is GetCourseElementInteractor.Response.Failure -> mapError(
                    response.error.toStringRes(),
                    response.error.errorLevel
                )
            }

            _uiModel.value = newUiModel
        }
    }

    /**
     * Builds a full-screen error. Close emits a Close navigation event, and retry reloads the
     * element through the private start().
     */
    private fun mapError(
        errorStringRes: String,
        errorLevel: ErrorLevel,
    ): VideoPitchQuestionUiModel.Error {
        return VideoPitchQuestionUiModel.Error(
            error = errorMapper.mapPlaceholder(
                errorStringRes,
                errorLevel,
                onClose = { launch { _navigation.emit(InCourseElementNavigation.Close()) } },
                onRetry = { start() })
        )
    }

    /**
     * Does nothing unless Content is shown. If the current attachment has any non-null progress,
     * an error message is shown instead of opening the recorder.
     */
    fun onRecordVideo() {
        val contentUiModel = _uiModel.value as? VideoPitchQuestionUiModel.Content ?: return
        contentUiModel.attachmentUiModel?.uploadProgress?.let { uploadProgress ->
            return printMultipleAttachmentError(
                uploadProgress,
                contentUiModel,
            )
        }
        attachmentPicker.recordVideo(onResultCallback = attachmentHandler)
        pitchAnalytics.onStartRecording()
    }

    fun onAttachVideo() {
        val contentUiModel = _uiModel.value as? VideoPitchQuestionUiModel.Content ?: return
        contentUiModel.attachmentUiModel?.uploadProgress?.let { uploadProgress ->
            return printMultipleAttachmentError(
                uploadProgress,
                contentUiModel,
            )
        }
        attachmentPicker.pickVideoFromGallery(onResultCallback = attachmentHandler)
        pitchAnalytics.onAttachRecording()
    }

    /**
     * For example, progress 40 gives the "already uploading" message and progress 100 gives
     * "already uploaded". A failed upload sets progress to null, so the callers' check lets a new
     * pick through.
     */
    private fun printMultipleAttachmentError(
        uploadProgress: Int,
        contentUiModel: VideoPitchQuestionUiModel.Content,
    ) {
        _uiModel.value = if (uploadProgress < 100) {
            contentUiModel.copy(errorMessage = Strings.get("video_pitch_already_uploading"))
        } else {
            contentUiModel.copy(errorMessage = Strings.get("video_pitch_already_uploaded"))
        }
    }

    /**
     * validateVideo is called as a function and returns either Success or a typed Failure.
     */
    private fun onAttachmentPicked(filePath: String) {
        when (val response = validateVideo(filePath)) {
            is ValidateVideoInteractor.Response.Success -> onAttachmentValidated(filePath)
            is ValidateVideoInteractor.Response.Failure -> onAttachmentRefused(response.error)
        }
    }

    /**
     * Each VideoError is mapped to a string key, and the whole model is replaced by an Error built
     * from it.
     */
    private fun onAttachmentRefused(error: ValidateVideoInteractor.Response.VideoError) {
        val errorMessage = when (error) {
            ValidateVideoInteractor.Response.VideoError.TooLong -> "video_pitch_attachment_error_message_video_too_long"
            ValidateVideoInteractor.Response.VideoError.TooShort -> "video_pitch_attachment_error_message_video_too_short"
            ValidateVideoInteractor.Response.VideoError.NotAVideo -> "video_pitch_attachment_error_message"
        }
        _uiModel.value = VideoPitchQuestionUiModel.Error(
            ErrorUiModelMapper().mapToUiModel(
                messageKey = errorMessage,
                onRetry = { }
            )
        )

    }

    /**
     * Clears attachmentDeleted before uploading. The upload runs in a coroutine and reports
     * through this presenter's listener callbacks. Because launch does not wait, the start
     * analytics event fires before the upload finishes.
     */
    private fun onAttachmentValidated(filePath: String) {
        val contentUiModel = _uiModel.value as? VideoPitchQuestionUiModel.Content ?: return
        _uiModel.value = contentUiModel.copy(attachmentDeleted = false)
        launch {
            val response = uploadAttachment.upload(
                request = AnswerAttachmentUploadInteractor.Request.UploadFile(
                    filePath,
                    courseId
                ),
                listener = this@VideoPitchQuestionPresenter
            )
            updateAttachmentUiModel(response)
        }

        pitchAnalytics.onUploadRecordingStart()
    }

    /**
     * This reads the current state again because it may have changed while the upload was
     * suspended. Success stores mediaId as the attachment id, which onSendAnswer needs, and sets
     * progress to 100. Failure clears the progress and locks editing. If the attachment was
     * removed meanwhile, ?.copy keeps it null.
     */
    private fun updateAttachmentUiModel(
        response: AnswerAttachmentUploadInteractor.Response,
    ) {
        val contentUiModel = _uiModel.value as? VideoPitchQuestionUiModel.Content ?: return
        _uiModel.value = when (response) {
            is AnswerAttachmentUploadInteractor.Response.Success -> {
                pitchAnalytics.onUploadRecordingSuccess()
                contentUiModel.copy(
                    attachmentUiModel = contentUiModel.attachmentUiModel?.copy(
                        id = response.attachment.mediaId,
                        uploadProgress = 100
                    ),
                    canEditAnswer = canEditAnswer
                )
            }

            is AnswerAttachmentUploadInteractor.Response.Failure -> {
                pitchAnalytics.onUploadFailed()
                contentUiModel.copy(
                    attachmentUiModel = contentUiModel.attachmentUiModel?.copy(
                        uploadProgress = null,
                        errorMessage = Strings.get("attachment_upload_error"),
                    ),
                    canEditAnswer = false
                )
            }
        }
    }

    /**
     * Cancels the upload only when an attachment was created in this session, then resets the
     * attachment part of the model and marks it deleted.
     */
    fun onAttachmentRemoved() {
        val contentUiModel = _uiModel.value as? VideoPitchQuestionUiModel.Content ?: return
        attachment?.let { uploadAttachment.cancel() }
        attachment = null
        _uiModel.value = contentUiModel.copy(
            attachmentUiModel = null,
            canEditAnswer = false,
            attachmentDeleted = true,
            errorMessage = null,
        )
        pitchAnalytics.onDeleteRecordingConfirm()
    }

    /**
     * Retry re-uploads the Attachment already created, rather than the file path, after resetting
     * the UI to progress 0 with no error.
     */
    fun onAttachmentRetry() {
        val attachment = this.attachment ?: return
        val contentUiModel = _uiModel.value as? VideoPitchQuestionUiModel.Content ?: return
        _uiModel.value = contentUiModel.copy(
            attachmentUiModel = contentUiModel.attachmentUiModel?.copy(
                errorMessage = null,
                uploadProgress = 0
            )
        )
        launch {
            val response = uploadAttachment.upload(
                request = AnswerAttachmentUploadInteractor.Request.UploadAttachment(
                    attachment,
                    courseId
                ),
                listener = this@VideoPitchQuestionPresenter
            )
            updateAttachmentUiModel(response)

        }
    }

    /**
     * When the element is Unavailable, this moves to the next element without sending anything.
     */
    fun onSendAnswer() {
        if (_uiModel.value is VideoPitchQuestionUiModel.Unavailable) {
            launch { _navigation.emit(InCourseElementNavigation.Next(courseElementId.raw)) }
            return
        }

        val contentUiModel = _uiModel.value as? VideoPitchQuestionUiModel.Content ?: return
        // Sending needs an attachment id, which is set on upload success or by the initial
        // mapping. Editing is disabled before the send starts so the learner cannot change the
        // answer while it is in flight.
        val mediaId = contentUiModel.attachmentUiModel?.id ?: return
        _uiModel.value = contentUiModel.copy(
            canEditAnswer = false
        )

        val answer = Answer(
            courseElementId,
            content = Answer.Content.VideoPitch(Attachment(id = mediaId, filePath = attachment?.filePath))
        )
        sendAnswer(answer)
    }

    /**
     * Challenge and Player send against attemptId and throw if it is null. Retry sends against
     * correctionId, and Viewer mode throws through error().
     */
    private fun sendAnswer(answer: Answer) = launch {
        val response = when (val mode = mode) {
            is CourseElementContract.Mode.Challenge,
            is CourseElementContract.Mode.Player,
                -> sendAnswer.execute(answer, mode.attemptId!!)

            is CourseElementContract.Mode.Retry -> sendAnswer.execute(answer, mode.correctionId)

            CourseElementContract.Mode.Viewer -> error("Cannot retry answer in View mode")
        }

        when (response) {
            is SendUserAnswerInteractor.Response.Success -> onAnswerSent()
            is SendUserAnswerInteractor.Response.Failure -> {
                // A failed send replaces the screen with the error placeholder, whose retry
                // reloads the element.
                _uiModel.value = mapError(
                    response.error.toStringRes(),
                    response.error.errorLevel
                )
            }
        }
    }

    /**
     * The answered state is shown before QuestionAnswered is emitted, so the screen is already
     * locked when navigation reacts.
     */
    private fun onAnswerSent() {
        canEditAnswer = false
        showAnsweredQuestion()
        launch { _navigation.emit(InCourseElementNavigation.QuestionAnswered(courseElementId.raw)) }
    }

    /**
     * Locks the answer in place by making the attachment non-removable and turning off both
     * editing and sending.
     */
    private fun showAnsweredQuestion() {
        val contentUiModel = _uiModel.value as? VideoPitchQuestionUiModel.Content ?: return
        _uiModel.value = contentUiModel.copy(
            canEditAnswer = false,
            attachmentUiModel = contentUiModel.attachmentUiModel?.copy(removable = false),
            canSend = false,
        )
    }

    /**
     * This listener callback runs during upload. It stores the attachment for cancel and retry,
     * and shows a freshly mapped attachment model.
     */
    override fun onAttachmentCreated(attachment: Attachment) {
        val contentUiModel = _uiModel.value as? VideoPitchQuestionUiModel.Content ?: return
        this.attachment = attachment
        _uiModel.value = contentUiModel.copy(
            attachmentUiModel = attachmentUiModelMapper.map(attachment)
        )
    }

    /**
     * The update is launched and reads the state inside the coroutine, so each progress value is
     * applied to the latest model.
     */
    override fun onUploadProgress(attachment: Attachment, progress: Int) {
        launch {
            val contentUiModel = _uiModel.value as? VideoPitchQuestionUiModel.Content ?: return@launch
            _uiModel.value = contentUiModel.copy(
                attachmentUiModel = contentUiModel.attachmentUiModel?.copy(
                    uploadProgress = progress
                )
            )
        }
    }

    /**
     * Forwards the raw platform result to the picker inside a coroutine.
     */
    fun onAttachmentPickResult(
        requestCode: Int,
        resultCode: Int,
        uriString: String?
    ) {
        launch {
            attachmentPicker.onResult(requestCode, resultCode, uriString)
        }
    }

}
