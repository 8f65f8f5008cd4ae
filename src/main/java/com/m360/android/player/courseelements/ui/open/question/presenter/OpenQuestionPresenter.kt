/*
 * Presents an open question in a course: it loads the element and the account user, maps them into
 * a UiModel for the view, and keeps the typed answer and its attachments in step with the backend.
 * startWithAttempt or startWithoutAttempt must run first, because they set the lateinit id,
 * request and uiModel that every other method reads. Text edits and attachment events rewrite
 * uiModel through the mapper, refresh the view and schedule a debounced save. Attachment uploads
 * report back through a listener and a final response, and both update the attachments map and
 * uiModel. Sending cancels any pending save and posts the answer built from the current text and
 * attachments.
 */
package com.m360.android.player.courseelements.ui.open.question.presenter

import android.content.Intent
import com.m360.android.attachments.AttachmentPicker
import com.m360.android.core.account.core.interactor.GetAccountUserInteractor
import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.core.interactor.SaveUserAnswerInteractor
import com.m360.android.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.android.player.courseelements.ui.open.question.OpenQuestionContract
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Coroutines launched here run in the injected uiScope, because the CoroutineScope interface is
 * delegated to it.
 */
internal class OpenQuestionPresenter @Inject constructor(
    uiScope: CoroutineScope,
    private val view: OpenQuestionContract.View,
    private val navigator: CourseElementContract.Navigator,
    private val getCourseElement: GetCourseElementInteractor,
    private val getAccountUser: GetAccountUserInteractor,
    private val uploader: AnswerAttachmentUploadInteractor,
    private val saveAnswer: SaveUserAnswerInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    private val uiModelMapper: OpenQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val attachmentPicker: AttachmentPicker,
    private val analytics: PlayerAnalytics,
) : OpenQuestionContract.Presenter, CoroutineScope by uiScope {

    companion object {
        /**
         * Debounce window, in milliseconds, between the last edit and the save request.
         */
        const val ANSWER_SAVING_DELAY = 500L
    }

    private lateinit var courseElementId: String
    private var isPoll: Boolean = false
    /**
     * Kept so that the error placeholder's retry can reload with exactly the same request.
     */
    private lateinit var request: GetCourseElementInteractor.Request
    private var saveAnswerJob: Job? = null
    private lateinit var uiModel: OpenQuestionContract.UiModel
    /**
     * Null while uiModel is not Content, for example while loading, on error or when the element
     * is unavailable, so the edit, save and send paths quietly do nothing then.
     */
    private val content: OpenQuestionContract.UiModel.Content?
        get() = uiModel as? OpenQuestionContract.UiModel.Content
    /**
     * Keyed by mediaId, and its values become the answer's attachments. A local file first appears
     * under the id reported by onAttachmentCreated and is moved to the server attachment's mediaId
     * after upload.
     */
    private var attachments = mutableMapOf<String, Attachment>()

    override fun startWithAttempt(courseElementId: String) {
        request = GetCourseElementInteractor.Request.FromCurrentAttempt(courseElementId)
        start(courseElementId, request)
    }

    override fun startWithoutAttempt(courseId: String, elementId: String, elementType: CourseElementEntity.Type) {
        request = GetCourseElementInteractor.Request.WithoutAttempt(
            courseId = courseId,
            elementId = elementId,
            elementType = elementType
        )
        start(elementId, request)
    }

    /**
     * The element and the user are fetched one after the other. Analytics fire only for a
     * successful response that carries an attempt.
     */
    private fun start(courseElementId: String, request: GetCourseElementInteractor.Request) {
        this.courseElementId = courseElementId
        uiModel = OpenQuestionContract.UiModel.Loading

        launch {
            val elementResponse = getCourseElement.execute(request)
            val userResponse = getAccountUser.execute()

            if (elementResponse is GetCourseElementInteractor.Response.Success) {
                elementResponse.attempt?.let { analytics.onPlayActivity(it, elementResponse.courseElement) }
            }

            uiModel = handleResponse(elementResponse, userResponse)
            refreshView()
            assignAttachments(elementResponse)
            // Attachments restored from a saved answer are uploaded again, one at a time, because
            // each call is awaited. The keys are copied first since uploads suspend and then add
            // or remove map entries.
            attachments.keys.toList().forEach { uploadAttachment(it) }
        }
    }

    private fun handleResponse(
        elementResponse: GetCourseElementInteractor.Response?,
        userResponse: GetAccountUserInteractor.Response,
    ): OpenQuestionContract.UiModel {
        // An element failure takes precedence over a user failure. A user failure gets the default
        // MAJOR placeholder with no specific message.
        return when {
            elementResponse is GetCourseElementInteractor.Response.Failure -> {
                mapError(elementResponse.error.toStringRes(), elementResponse.error.errorLevel)
            }
            userResponse is GetAccountUserInteractor.Response.Failure -> {
                mapError()
            }
            else -> {
                val success = elementResponse as GetCourseElementInteractor.Response.Success
                if (!success.isInProgram) {
                    uiModelMapper.mapToUnavailable(success)
                } else {
                    val content = uiModelMapper.mapToContent(success, userResponse)
                    // isPoll is set only on this path, and buildAnswer sends it with every answer.
                    isPoll = success.courseElement.isPoll()
                    content
                }
            }
        }
    }

    private fun mapError(
        errorStringRes: Int? = null,
        errorLevel: ErrorLevel = ErrorLevel.MAJOR,
    ): OpenQuestionContract.UiModel.Error {

        val errorViewModel = errorMapper.mapPlaceholder(errorStringRes, errorLevel, navigator) {
            // The retry reruns the whole load with the stored id and request, which resets uiModel
            // to Loading.
            start(courseElementId, request)
        }
        return OpenQuestionContract.UiModel.Error(errorViewModel)
    }

    /**
     * The map is replaced only when the saved answer is Open content with an attachment list.
     * Otherwise whatever it already holds is kept.
     */
    private fun assignAttachments(elementResponse: GetCourseElementInteractor.Response?) {
        val response = elementResponse as? GetCourseElementInteractor.Response.Success
        (response?.userAnswer?.content as? AnswerEntity.Content.Open)?.attachments?.let { attachments ->
            this.attachments = attachments.associateBy { it.mediaId }.toMutableMap()
        }
    }

    internal fun refreshView() {
        view.setUiModel(uiModel)
    }

    override fun onRecordVideo() {
        attachmentPicker.recordVideo(attachmentHandler)
    }

    override fun onAttachFile() {
        attachmentPicker.pickFile(attachmentHandler)
    }

    override fun onTakePhoto() {
        attachmentPicker.takePhoto(attachmentHandler)
    }

    /**
     * Results other than Denied or Picked are ignored.
     */
    private val attachmentHandler: (AttachmentPicker.Result) -> Unit = {
        when (it) {
            is AttachmentPicker.Result.Denied -> view.showPermissionDenied(it.permanently)
            is AttachmentPicker.Result.Picked -> onAttachmentPicked(it.filePath)
            else -> Unit
        }
    }

    override fun onAnswerTextChanged(text: String) {
        launch {
            // Each keystroke launches its own coroutine. The debounce in saveAnswer keeps this
            // from issuing a request per character.
            content?.let { updateTextAnswer(it, text) }
            saveAnswer()
        }
    }

    private fun updateTextAnswer(content: OpenQuestionContract.UiModel.Content, text: String) {
        uiModel = uiModelMapper.mapNewText(content, text)
        // Here content is the model from before the edit and this.content is the new one. The view
        // is redrawn only when the send flag flips, not on every character.
        if (this.content!!.isSendAnswerEnabled != content.isSendAnswerEnabled) {
            refreshView() // if send answer btn appear or disappear
        }
    }

    private suspend fun saveAnswer() {
        content?.let {
            // Typing "abc" within 500 ms cancels the first two jobs, so a single save runs 500 ms
            // after "c". Nothing is saved when the answer cannot be edited.
            if (it.canEditAnswer) {
                saveAnswerJob?.cancel()
                saveAnswerJob = launch {
                    delay(ANSWER_SAVING_DELAY)
                    saveAnswer.execute(buildAnswer())
                }
            }
        }
    }

    /**
     * Uploads a newly picked file. The listener's onAttachmentCreated puts it in the map and the
     * UI before the upload finishes.
     */
    private fun onAttachmentPicked(filePath: String) {
        launch {
            val file = AnswerAttachmentUploadInteractor.Request.UploadFile(filePath)
            val listener = getUploadProgressListener()
            val response = uploader.upload(file, listener)
            handleUploadResponse(response)
        }
    }

    private suspend fun handleUploadResponse(response: AnswerAttachmentUploadInteractor.Response) {
        when (response) {
            is AnswerAttachmentUploadInteractor.Response.Success -> onAttachmentUploaded(response)
            is AnswerAttachmentUploadInteractor.Response.Failure -> onAttachmentUploadFailed(response)
        }
    }

    private fun getUploadProgressListener() =
        object : AnswerAttachmentUploadInteractor.AttachmentUploadListener {

            // Saving at this point keeps the pending attachment in the stored answer even if the
            // upload later fails.
            override fun onAttachmentCreated(attachment: Attachment) {
                launch {
                    attachments[attachment.mediaId] = attachment
                    uiModel = uiModelMapper.mapNewAttachment(uiModel, attachment)
                    refreshView()
                    saveAnswer()
                }
            }

            override fun onUploadProgress(attachment: Attachment, progress: Int) {
                launch {
                    // Only the matching attachment's view model is rewritten, with its progress
                    // value.
                    uiModel = uiModelMapper.mapAttachmentUpdate(uiModel, attachment.mediaId, { viewModel ->
                        viewModel.copy(uploadProgress = progress)
                    })
                    refreshView()
                }
            }
        }

    private suspend fun onAttachmentUploaded(response: AnswerAttachmentUploadInteractor.Response.Success) {
        // The entry under the local id is swapped for the server attachment under its own mediaId,
        // so the answer references the uploaded media.
        attachments.remove(response.localAttachmentId)
        attachments[response.attachment.mediaId] = response.attachment
        uiModel = uiModelMapper.mapUploadSuccess(uiModel, response)
        refreshView()
        saveAnswer()
    }

    private fun onAttachmentUploadFailed(response: AnswerAttachmentUploadInteractor.Response.Failure) {
        uiModel = uiModelMapper.mapUploadFailure(uiModel, response)
        refreshView()
    }

    override fun onAttachmentRemove(attachmentId: String) {
        launch {
            // Removing a known attachment also cancels its upload if one is in progress. The save
            // still runs when the id was not in the map.
            attachments.remove(attachmentId)?.let {
                uiModel = uiModelMapper.mapRemoveAttachment(uiModel, it)
                refreshView()
                val request = AnswerAttachmentUploadInteractor.Request.UploadAttachment(it)
                uploader.cancel(request)
            }
            saveAnswer()
        }
    }

    override fun onAttachmentUploadRetry(attachmentId: String) {
        launch {
            uploadAttachment(attachmentId)
        }
    }

    private suspend fun uploadAttachment(attachmentId: String) {
        // The attachment is shown as uploading before the upload starts, so a retry gives
        // immediate feedback.
        uiModel = uiModelMapper.mapAttachmentUpdate(uiModel, attachmentId, { viewModel ->
            viewModel.uploading()
        })
        refreshView()

        // The id must be in the map. Callers pass ids taken from it or shown from it.
        val attachment = attachments[attachmentId]!!
        val request = AnswerAttachmentUploadInteractor.Request.UploadAttachment(attachment)
        val response = uploader.upload(request, getUploadProgressListener())
        handleUploadResponse(response)
    }

    override fun onSendAnswer() {
        launch {
            // An unavailable element has nothing to answer, so sending just moves on.
            if (uiModel is OpenQuestionContract.UiModel.Unavailable) {
                navigator.onQuestionAnswered(courseElementId)
                return@launch
            }
            if (content == null) {
                return@launch
            }
            // A debounced save still waiting is cancelled, so it cannot fire after the final
            // answer is sent.
            saveAnswerJob?.cancel()
            val request = buildAnswer()
            val response = sendAnswer.execute(request)
            if (response is SendUserAnswerInteractor.Response.Success) {
                onAnswerSent()
            } else if (response is SendUserAnswerInteractor.Response.Failure) {
                // A send failure replaces the screen with an error placeholder, and its retry
                // reloads the element.
                uiModel = mapError(response.error.toStringRes(), response.error.errorLevel)
                refreshView()
            }
        }
    }

    private fun onAnswerSent() {
        uiModel = uiModelMapper.mapAnswerSent(uiModel)
        refreshView()
        navigator.onQuestionAnswered(courseElementId)
    }

    private fun buildAnswer(): AnswerEntity {
        // The caller must have checked that content is not null. Attachments follow the map's
        // insertion order.
        val answerText = content!!.answerText
        val answerContent = AnswerEntity.Content.Open(answerText, attachments.values.toList())
        return AnswerEntity(courseElementId, answerContent, isPoll)
    }

    override fun onAttachmentPickResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the activity result so the picker can finish and report through
        // attachmentHandler.
        attachmentPicker.onActivityResult(requestCode, resultCode, data)
    }
}
