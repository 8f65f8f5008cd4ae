/*
 * Presenter for a video-pitch question screen. It loads the course element, lets the user record
 * or pick one video, uploads that video while showing progress, then sends the answer that refers
 * to the uploaded media. Each assignment to uiModel is pushed to the view by its setter, and most
 * handlers only act while the model is Content. One of the two start methods must run first,
 * because they set the lateinit fields that the other methods read. Coroutines run in the injected
 * scope, and upload callbacks arrive through the listener interface that this class implements.
 */
package com.m360.android.player.courseelements.ui.videopitch.question.presenter

import android.content.Intent
import androidx.annotation.StringRes

import com.m360.android.attachments.AttachmentPicker
import com.m360.android.attachments.AttachmentValidator
import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.mobile.player.analytics.VideoPitchAnalytics
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity.Question
import com.m360.android.player.courseelements.core.entity.CourseElementEntity.Type
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseelements.ui.videopitch.question.VideoPitchQuestionContract
import com.m360.android.player.courseelements.ui.videopitch.question.VideoPitchQuestionContract.UiModel
import com.m360.android.player.courseelements.ui.videopitch.question.VideoPitchQuestionContract.UiModel.Content
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.android.util.navigator.SettingsNavigator

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to uiScope means every bare launch below runs in that scope. The class
 * passes itself as the upload listener, so interactor callbacks update the same uiModel.
 */
class VideoPitchQuestionPresenter @Inject constructor(
    private val view: VideoPitchQuestionContract.View,
    uiScope: CoroutineScope,

    private val uiModelMapper: VideoPitchQuestionUiModelMapper,
    private val attachmentUiModelMapper: AttachmentUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,

    private val navigator: CourseElementContract.Navigator,
    private val settingsNavigator: SettingsNavigator,

    private val getCourseElement: GetCourseElementInteractor,
    private val sendAnswer: SendUserAnswerInteractor,

    private val attachmentValidator: AttachmentValidator,
    private var attachmentPicker: AttachmentPicker,
    private val uploadAttachment: AnswerAttachmentUploadInteractor,
    private val pitchAnalytics: VideoPitchAnalytics,
    private val analytics: PlayerAnalytics
) : VideoPitchQuestionContract.Presenter,
    CoroutineScope by uiScope,
    AnswerAttachmentUploadInteractor.AttachmentUploadListener {

    /**
     * Set only after a successful load.
     */
    private lateinit var courseElement: CourseElementEntity.Question.VideoPitch
    /**
     * Copied from the load response. It is restored into canEdit after a successful upload and
     * cleared once the answer is sent.
     */
    private var canEditAnswer: Boolean = false
    /**
     * Kept so the retry action on an error placeholder can repeat the same request.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request
    private lateinit var courseElementId: String

    /**
     * Set by onAttachmentCreated. It is needed to retry or cancel an upload and to pass the local
     * file path with the answer.
     */
    private var attachment: Attachment? = null
    /**
     * Handlers build new states with copy on the current Content, so fields they don't name keep
     * their values.
     */
    private var uiModel: UiModel = UiModel.Loading
        set(value) {
            field = value
            view.setUiModel(value)
        }

    /**
     * Loads the element through the current attempt.
     */
    override fun startWithAttempt(courseElementId: String) {
        startRequest = GetCourseElementInteractor.Request.FromCurrentAttempt(courseElementId)
        start(courseElementId, startRequest)
    }

    /**
     * Loads the element by course and element id without an attempt.
     */
    override fun startWithoutAttempt(
        courseId: String,
        elementId: String,
        elementType: Type
    ) {
        startRequest = GetCourseElementInteractor.Request.WithoutAttempt(
            courseId,
            elementId,
            elementType
        )
        start(elementId, startRequest)
    }

    private fun start(courseElementId: String, request: GetCourseElementInteractor.Request) {
        this.courseElementId = courseElementId

        // Loading is shown at once, before the coroutine starts.
        uiModel = UiModel.Loading

        launch {
            uiModel = when (val response = getCourseElement.execute(request)) {
                is GetCourseElementInteractor.Response.Success -> {
                    // Play analytics is reported only when the response carries an attempt.
                    response.attempt?.let { attempt ->
                        analytics.onPlayActivity(attempt, response.courseElement)
                    }
                    // The as cast throws ClassCastException if the loaded element is not a video
                    // pitch.
                    courseElement = response.courseElement as Question.VideoPitch
                    canEditAnswer = response.canEditAnswer
                    uiModelMapper.map(
                        courseElement,
                        response.userAnswer,
                        canEditAnswer,
                        response.isInProgram
                    )
                }

                is GetCourseElementInteractor.Response.Failure -> {
                    // A failed load becomes an Error model whose retry calls start again.
                    mapError(
                        errorStringRes = response.error.toStringRes(),
                        errorType = response.error.errorLevel
                    )
                }
            }
        }
    }

    /**
     * The retry lambda reads courseElementId and startRequest when it runs. That means it reloads
     * whatever element was started last.
     */
    private fun mapError(
        @StringRes errorStringRes: Int,
        errorType: ErrorLevel
    ) = UiModel.Error(
        errorViewModel = errorMapper.mapPlaceholder(
            errorStringRes,
            errorType,
            navigator,
            onRetry = { start(courseElementId, startRequest) })
    )

    override fun onRecordVideo() {
        (uiModel as? Content)?.let {
            // A non-null progress means a video is uploading or already uploaded. It is null when
            // nothing is attached or the last upload failed, and only then does the picker open.
            val uploadProgress = it.attachmentUiModel?.uploadProgress
            if (uploadProgress != null) {
                printMultipleAttachmentError(uploadProgress, it)
            } else {
                attachmentPicker.recordVideo(attachmentHandler)
                pitchAnalytics.onStartRecording()
            }
        }
    }

    override fun onAttachVideo() {
        (uiModel as? Content)?.let {
            val uploadProgress = it.attachmentUiModel?.uploadProgress
            if (uploadProgress != null) {
                printMultipleAttachmentError(uploadProgress, it)
            } else {
                attachmentPicker.pickVideoFromGallery(attachmentHandler)
                pitchAnalytics.onAttachRecording()
            }
        }
    }

    // Only one video can be attached: tell whether the current one is still uploading or already uploaded
    private fun printMultipleAttachmentError(
        progress: Int,
        contentUiModel: UiModel.Content
    ) {
        // Below 100 means the upload is still running. For example, 40 gives the "already
        // uploading" error, while 100, which is set only on upload success, gives "already
        // uploaded".
        uiModel = if (progress < 100) {
            contentUiModel.copy(
                attachmentError = attachmentUiModelMapper.getAlreadyUploadingError()
            )
        } else {
            contentUiModel.copy(
                attachmentError = attachmentUiModelMapper.getAlreadyUploadedError()
            )
        }
    }

    /**
     * Passed to the picker for both recording and gallery picks. It routes a denial to the
     * permission message and a picked path to validation.
     */
    private val attachmentHandler: (AttachmentPicker.Result) -> Unit = { result ->
        when (result) {
            is AttachmentPicker.Result.Denied -> onPermissionDenied(result.permanently)
            is AttachmentPicker.Result.Picked -> onAttachmentPicked(result.filePath)
        }
    }

    private fun onAttachmentPicked(filePath: String) {
        // Invalid files only show an error and leave uiModel unchanged, so attaching stays
        // possible.
        if (attachmentValidator.isFileAValidVideo(filePath)) {
            onAttachmentValidated(filePath)
        } else {
            view.showAttachmentError()
        }
    }

    private fun onPermissionDenied(isPermanentlyDenied: Boolean) {
        view.showPermissionDenied(isPermanentlyDenied)
    }

    /**
     * canAttach is cleared before the upload starts so no second video can be picked. The
     * analytics start event fires right after launching, not when the upload finishes.
     */
    private fun onAttachmentValidated(filePath: String) {
        (uiModel as? Content)?.let { contentUiModel ->
            uiModel = contentUiModel.copy(
                canAttach = false
            )

            launch {
                // Suspends until the upload ends. Meanwhile onAttachmentCreated and
                // onUploadProgress update the model through the listener.
                val response = uploadAttachment.upload(
                    AnswerAttachmentUploadInteractor.Request.UploadFile(filePath),
                    listener = this@VideoPitchQuestionPresenter
                )
                updateAttachmentUiModel(response)
            }
            pitchAnalytics.onUploadRecordingStart()
        }
    }

    /**
     * The result is ignored if the model is no longer Content. If attachmentUiModel is null, for
     * example after removal, the ?.copy leaves it null.
     */
    private fun updateAttachmentUiModel(response: AnswerAttachmentUploadInteractor.Response) {
        (uiModel as? Content)?.let { contentUiModel ->
            uiModel = if (response is AnswerAttachmentUploadInteractor.Response.Success) {
                pitchAnalytics.onUploadRecordingSuccess()
                // Storing the media id is what later enables onSendAnswer, and 100 marks the
                // upload as done.
                contentUiModel.copy(
                    canEdit = canEditAnswer,
                    attachmentUiModel = contentUiModel.attachmentUiModel?.copy(
                        id = response.attachment.mediaId,
                        uploadProgress = 100
                    )
                )
            } else {
                pitchAnalytics.onUploadFailed()
                // Clearing progress lets the user pick again, and canEdit stays false until a
                // retry succeeds.
                contentUiModel.copy(
                    canEdit = false,
                    attachmentUiModel = contentUiModel.attachmentUiModel?.copy(
                        uploadProgress = null,
                        uploadError = attachmentUiModelMapper.getUploadError()
                    )
                )

            }
        }
    }

    /**
     * The model is reset immediately, without waiting for the cancel coroutine to finish.
     */
    override fun onAttachmentRemoved() {
        (uiModel as? Content)?.let { contentUiModel ->
            attachment?.let {
                launch {
                    uploadAttachment.cancel(
                        AnswerAttachmentUploadInteractor.Request.UploadAttachment(it)
                    )
                }
            }
            attachment = null
            uiModel = contentUiModel.copy(
                canEdit = false,
                canAttach = true,
                attachmentError = null,
                attachmentUiModel = null
            )
            pitchAnalytics.onDeleteRecordingConfirm()
        }
    }

    override fun onAttachmentRetry() {
        // Retry needs the attachment created by an earlier upload; without one this does nothing.
        val localAttachment = attachment ?: return
        (uiModel as? Content)?.let { contentUiModel ->
            uiModel = contentUiModel.copy(
                attachmentUiModel = contentUiModel.attachmentUiModel?.copy(
                    uploadProgress = 0,
                    uploadError = null
                )
            )

            // Re-uploads the existing attachment with the same listener, and the result updates
            // the model as for a first upload.
            launch {
                val response = uploadAttachment.upload(
                    AnswerAttachmentUploadInteractor.Request.UploadAttachment(localAttachment),
                    listener = this@VideoPitchQuestionPresenter
                )
                updateAttachmentUiModel(response)
            }
        }
    }

    override fun onSendAnswer() {
        // Held in a local so the smart cast to Unavailable works on the mutable property.
        val imUiModel = uiModel

        // Nothing to send, just move on to the next element
        if (imUiModel is UiModel.Unavailable) {
            // Nothing to send, so navigation moves straight on.
            navigator.onQuestionAnswered(courseElementId)
            return
        }

        (uiModel as? Content)?.attachmentUiModel?.id?.let { attachmentId ->
            uiModel = (uiModel as Content).copy(
                canEdit = false
            )

            // This block runs only when the attachment has a media id, which means after a
            // successful upload; otherwise the call does nothing. canEdit is cleared first so the
            // answer can't be changed while it is being sent.
            val videoPitchContent = AnswerEntity.Content.VideoPitch(
                mediaId = attachmentId,
                attachmentAbsolutePath = attachment?.file?.absolutePath
            )

            val answer = AnswerEntity(
                courseElementId = courseElementId,
                content = videoPitchContent
            )

            launch {
                when (val response = sendAnswer.execute(answer)) {
                    is SendUserAnswerInteractor.Response.Success -> {
                        onAnswerSent()
                    }

                    is SendUserAnswerInteractor.Response.Failure -> {
                        // A send failure replaces the whole content with the error placeholder,
                        // whose retry reloads the element.
                        uiModel = mapError(
                            errorStringRes = response.error.toStringRes(),
                            errorType = response.error.errorLevel
                        )
                    }
                }
            }
        }
    }

    /**
     * canEditAnswer is cleared first so a later upload success can't make the answer editable
     * again. Then the answered state is shown and navigation continues.
     */
    private fun onAnswerSent() {
        canEditAnswer = false
        showAnsweredQuestion()
        navigator.onQuestionAnswered(courseElementId)
    }

    /**
     * Hides the delete control and the send action for the answered video.
     */
    private fun showAnsweredQuestion() {
        (uiModel as? Content)?.let { contentUiModel ->
            uiModel = contentUiModel.copy(
                canEdit = false,
                attachmentUiModel = contentUiModel.attachmentUiModel?.copy(
                    delete = false
                ),
                canSend = false
            )
        }
    }

    override fun onSettings() {
        settingsNavigator.navigateToSettings()
    }

    /**
     * Stores the attachment so retry, cancel and the answer's file path can use it. The mapped UI
     * model replaces any earlier one.
     */
    override fun onAttachmentCreated(attachment: Attachment) {
        (uiModel as? Content)?.let { contentUiModel ->
            this.attachment = attachment
            uiModel = contentUiModel.copy(
                attachmentUiModel = attachmentUiModelMapper.map(attachment)
            )
        }
    }

    /**
     * The update is dropped if no attachment UI model exists.
     */
    override fun onUploadProgress(attachment: Attachment, progress: Int) {
        (uiModel as? Content)?.let { contentUiModel ->
            uiModel = contentUiModel.copy(
                attachmentUiModel = contentUiModel.attachmentUiModel?.copy(
                    uploadProgress = progress
                )
            )
        }
    }

    /**
     * Forwards activity results to the picker, which needs them to complete a recording or gallery
     * pick started by onRecordVideo or onAttachVideo.
     */
    override fun onAttachmentPickResult(requestCode: Int, resultCode: Int, data: Intent?) {
        attachmentPicker.onActivityResult(requestCode, resultCode, data)
    }
}
