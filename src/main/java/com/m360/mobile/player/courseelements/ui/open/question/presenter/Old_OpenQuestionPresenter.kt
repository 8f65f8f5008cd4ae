/*
 * Runs one open-question course element: it loads the element and the account user, maps them into
 * a UI model state flow, and lets the learner type an answer and attach files. The public
 * start(...) must run first, because it sets the lateinit ids, mode and request that every later
 * call reads. Text edits and attachment changes go through a debounced saveAnswer, while uploads
 * update both the attachments map and the UI model through the mapper. onSendAnswer builds the
 * final Answer from the current text and the attachment values, then emits navigation events once
 * the send succeeds or the element is unavailable.
 */
package com.m360.mobile.player.courseelements.ui.open.question.presenter

import com.m360.mobile.account.core.interactor.GetAccountUserInteractor
import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.navigation.AttachmentPickerEvent
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.core.interactor.AnswerAttachmentUploadInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.SaveUserAnswerInteractor
import com.m360.mobile.player.courseelements.core.interactor.SendUserAnswerInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract.Mode
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.open.question.Old_OpenQuestionUiModel
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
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
 * Every handler shares one presenter state, the _uiModel value and the attachments map, and all
 * coroutines launch in the delegated uiScope.
 */
@Suppress("LongParameterList")
class Old_OpenQuestionPresenter(
    uiScope: CoroutineScope,
    private val getCourseElement: GetCourseElementInteractor,
    private val getAccountUser: GetAccountUserInteractor,
    private val uploader: AnswerAttachmentUploadInteractor,
    private val saveAnswer: SaveUserAnswerInteractor,
    private val sendAnswer: SendUserAnswerInteractor,
    internal val uiModelMapper: Old_OpenQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val attachmentPicker: AttachmentPicker,
    private val analytics: PlayerAnalytics,
) : CoroutineScope by uiScope {

    /**
     * Set only by start(elementId, ...); reading any of these four fields before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var courseElementId: Id<ICourseElement>
    private lateinit var courseId: Id<ICourse>
    private lateinit var mode: Mode
    private lateinit var request: GetCourseElementInteractor.Request
    /**
     * Holds the pending debounced save, so a newer save or a send can cancel it.
     */
    private var saveAnswerJob: Job? = null

    /**
     * Set only when content is mapped, so it stays false for unavailable or failed loads;
     * buildAnswer copies it into the Answer.
     */
    private var isPoll = false

    internal val _uiModel: MutableStateFlow<Old_OpenQuestionUiModel> = MutableStateFlow(Old_OpenQuestionUiModel.Loading)
    val uiModel: KmpStateFlow<Old_OpenQuestionUiModel> = KmpStateFlow(_uiModel)

    /**
     * These shared flows have no replay or buffer, so emit suspends until subscribers take the
     * event, and an event emitted with no subscriber is lost.
     */
    internal val _navigation: MutableSharedFlow<InCourseElementNavigation> = MutableSharedFlow()
    val navigation: KmpFlow<InCourseElementNavigation> = KmpFlow(_navigation)

    internal val _attachmentEvents: MutableSharedFlow<AttachmentPickerEvent> = MutableSharedFlow()
    val attachmentEvents: SharedFlow<AttachmentPickerEvent> = _attachmentEvents

    /**
     * Keyed by mediaId, and its values become the answer's attachments. A local entry is swapped
     * for the remote one when its upload succeeds.
     */
    internal var attachments: MutableMap<String, Attachment> = mutableMapOf()

    /**
     * The picker calls back with a plain function, so a coroutine is launched here because
     * emitting and uploading both suspend.
     */
    private val attachmentHandler: (AttachmentPicker.Result) -> Unit = { result ->
        launch {
            when (result) {
                is AttachmentPicker.Result.Denied -> {
                    _attachmentEvents.emit(AttachmentPickerEvent.PermissionDenied(result.permanently))
                }
                is AttachmentPicker.Result.FileTooBig -> {
                    _attachmentEvents.emit(AttachmentPickerEvent.FileTooBig(result.message))
                }
                is AttachmentPicker.Result.Picked -> {
                    onAttachmentPicked(result.attachmentFile.filePath)
                }
            }
        }
    }

    fun start(
        elementId: Id<ICourseElement>,
        elementType: CourseElementType,
        courseId: Id<ICourse>,
        mode: Mode,
    ) {
        courseElementId = elementId
        this.courseId = courseId
        this.mode = mode

        // Kept so the refresh action and the isRetry check in handleResponse reuse the same
        // parameters.
        request = GetCourseElementInteractor.Request(
            elementId = elementId,
            elementType = elementType,
            attemptId = mode.attemptId,
            isAttemptActive = mode.isActive,
            isRetry = mode is Mode.Retry,
        )

        // The private overload reloads with the stored request, which is also what the error
        // placeholder's refresh calls.
        start()
    }

    private fun start() {
        _uiModel.value = Old_OpenQuestionUiModel.Loading
        launch {
            // Both calls run in sequence, and the user is fetched even when the element fails.
            val elementResponse = getCourseElement.execute(request)
            val userResponse = getAccountUser.execute()

            (elementResponse as? GetCourseElementInteractor.Response.Success)?.attempt?.let {
                analytics.onPlayActivity(it, elementResponse.courseElement)
            }

            _uiModel.value = handleResponse(elementResponse, userResponse)
            // The saved attachments load after the UI model is set, then each one is uploaded
            // again. The keys are copied with toList because a successful upload removes and adds
            // map entries during the loop.
            assignAttachments(elementResponse)

            attachments.keys.toList().forEach { attachmentId ->
                uploadAttachment(attachmentId)
            }
        }
    }

    /**
     * Precedence: an element failure wins over a user failure. Otherwise the response is cast to
     * Success, so any other non-failure subtype would throw ClassCastException.
     */
    private fun handleResponse(
        elementResponse: GetCourseElementInteractor.Response,
        userResponse: GetAccountUserInteractor.Response,
    ): Old_OpenQuestionUiModel = when {
        elementResponse is GetCourseElementInteractor.Response.Failure -> {
            mapError(elementResponse.error.toStringRes(), elementResponse.error.errorLevel)
        }
        userResponse is GetAccountUserInteractor.Response.Failure -> mapError()

        else -> {
            val success = elementResponse as GetCourseElementInteractor.Response.Success
            // Answering open questions is disabled for this attempt and it is not a retry
            if (success.attempt?.options?.answerOpenQuestions != true && !request.isRetry) {
                uiModelMapper.mapToUnavailable(success)
            } else {
                uiModelMapper.mapToContent(success, userResponse).also {
                    isPoll = success.courseElement.isPoll
                }
            }
        }
    }

    /**
     * With no arguments it shows a generic MAJOR error. Its close action emits Close, and its
     * refresh action reruns the whole load.
     */
    private fun mapError(errorStringRes: String? = null, errorLevel: ErrorLevel = ErrorLevel.MAJOR): Old_OpenQuestionUiModel.Error {
        return errorMapper.mapPlaceholder(
            errorStringRes = errorStringRes,
            errorLevel = errorLevel,
            closeAction = {
                launch {
                    _navigation.emit(InCourseElementNavigation.Close())
                }
            },
            refreshAction = { start() },
        ).let {
            Old_OpenQuestionUiModel.Error(it)
        }
    }

    /**
     * The map is replaced only when the saved answer has Open content with a non-null attachment
     * list; otherwise the current map stays. With duplicate mediaIds, associateBy keeps the last
     * one, so saved [a1, b, a2] with a1 and a2 sharing mediaId "a" gives {a: a2, b: b}.
     */
    private fun assignAttachments(elementResponse: GetCourseElementInteractor.Response) {
        // Initialize attachments using the saved answer
        (elementResponse as? GetCourseElementInteractor.Response.Success)
            ?.userAnswer?.content?.let { it as? Answer.Content.Open }?.attachments
            ?.let { savedAttachments -> attachments = savedAttachments.associateBy { it.mediaId }.toMutableMap() }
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

    /**
     * The text updates only in Content state, but saveAnswer is always called and does its own
     * editability check.
     */
    fun onAnswerTextChanged(text: String) {
        launch {
            getContentUiModel()?.let {
                updateTextAnswer(it, text)
            }

            saveAnswer()
        }
    }

    private fun updateTextAnswer(current: Old_OpenQuestionUiModel.Content, updatedText: String) {
        uiModelMapper.mapNewText(current, updatedText).let {
            _uiModel.value = it
        }
    }

    private fun getContentUiModel(): Old_OpenQuestionUiModel.Content? {
        return _uiModel.value as? Old_OpenQuestionUiModel.Content
    }

    /**
     * Debounce: each call cancels the previous pending job. With keystrokes at 0, 200 and 400 ms,
     * only the job started at 400 survives and saves at 900 ms. Nothing is scheduled unless
     * canEditAnswer is true when called, and the Content state is checked again after the delay.
     */
    internal fun saveAnswer() {
        if (getContentUiModel()?.canEditAnswer == true) {
            saveAnswerJob?.cancel()
            saveAnswerJob = launch {
                delay(ANSWER_SAVING_DELAY)

                if (getContentUiModel() != null) {
                    saveAnswer.execute(buildAnswer())
                }
            }
        }
    }

    /**
     * A picked file is uploaded at once.
     */
    suspend fun onAttachmentPicked(filePath: String) {
        // This local request shadows the request field. It uploads by file path within the current
        // course.
        val request = AnswerAttachmentUploadInteractor.Request.UploadFile(filePath, courseId)
        handleUploadResponse(uploader.upload(request, getUploadProgressListener()))
    }

    private fun handleUploadResponse(result: AnswerAttachmentUploadInteractor.Response) = when (result) {
        is AnswerAttachmentUploadInteractor.Response.Failure -> onAttachmentUploadFailed(result)
        is AnswerAttachmentUploadInteractor.Response.Success -> onAttachmentUploaded(result)
    }

    /**
     * A new listener is built for each upload. Its callbacks launch into the presenter scope
     * before touching the map or the UI model.
     */
    private fun getUploadProgressListener() = object : AnswerAttachmentUploadInteractor.AttachmentUploadListener {

        // The local attachment joins the map and the UI before the upload ends, and the scheduled
        // save then includes it.
        override fun onAttachmentCreated(attachment: Attachment) {
            launch {
                attachments[attachment.mediaId] = attachment
                _uiModel.value = uiModelMapper.mapNewAttachment(_uiModel.value, attachment = attachment)
                saveAnswer()
            }
        }

        override fun onUploadProgress(attachment: Attachment, progress: Int) {
            launch {
                _uiModel.value = uiModelMapper.mapAttachmentUpdate(
                    uiModel = _uiModel.value,
                    id = attachment.mediaId,
                    update = { it.copy(uploadProgress = progress) },
                )
            }
        }
    }

    /**
     * The local id is swapped for the remote mediaId. For example, local "tmp1" is removed and
     * remote "m9" is added, then a save is scheduled.
     */
    private fun onAttachmentUploaded(result: AnswerAttachmentUploadInteractor.Response.Success) {
        attachments.remove(result.localAttachmentId)
        attachments[result.attachment.mediaId] = result.attachment
        _uiModel.value = uiModelMapper.mapUploadSuccess(_uiModel.value, result)
        saveAnswer()
    }

    /**
     * On failure only the UI changes. The attachment stays in the map, so onAttachmentUploadRetry
     * can still find it by id.
     */
    private fun onAttachmentUploadFailed(result: AnswerAttachmentUploadInteractor.Response.Failure) {
        _uiModel.value = uiModelMapper.mapUploadFailure(_uiModel.value, result)
    }

    /**
     * The UI update and uploader.cancel() happen only when the id was in the map, but a save is
     * scheduled either way.
     */
    fun onAttachmentRemove(attachmentId: String) {
        attachments.remove(attachmentId)?.let {
            _uiModel.value = uiModelMapper.mapRemoveAttachment(_uiModel.value, it)
            uploader.cancel()
        }

        saveAnswer()
    }

    fun onAttachmentUploadRetry(attachmentId: String) {
        launch {
            uploadAttachment(attachmentId)
        }
    }

    /**
     * The progress and error shown in the UI are cleared first. The !! then requires the id to be
     * in attachments, and an unknown id throws NullPointerException inside the coroutine.
     */
    private suspend fun uploadAttachment(remoteId: String) {
        _uiModel.value = uiModelMapper.mapAttachmentUpdate(
            uiModel = _uiModel.value,
            id = remoteId,
        ) { attachmentUi ->
            attachmentUi.copy(uploadProgress = null, uploadError = null)
        }

        val attachment = attachments[remoteId]!!
        val request = AnswerAttachmentUploadInteractor.Request.UploadAttachment(
            attachment,
            courseId,
        )
        handleUploadResponse(uploader.upload(request, getUploadProgressListener()))
    }

    /**
     * In Unavailable state, send just moves to the next element. It sends only in Content state,
     * and the pending debounced save is cancelled so it cannot run after the send.
     */
    fun onSendAnswer() {
        if (_uiModel.value is Old_OpenQuestionUiModel.Unavailable) {
            launch {
                _navigation.emit(InCourseElementNavigation.Next(courseElementId.raw))
            }
            return
        }

        if (getContentUiModel() == null) {
            return
        }

        _uiModel.value = uiModelMapper.mapAnswerSending(_uiModel.value)
        saveAnswerJob?.cancel()
        val answer = buildAnswer()
        sendAnswer(answer)
    }

    /**
     * Challenge and Player send under attemptId, which must be non-null because of !!, and Retry
     * sends under its correctionId. In Viewer mode error() throws IllegalStateException inside the
     * launched job.
     */
    private fun sendAnswer(answer: Answer) = launch {
        val sendAnswerResponse = when (mode) {
            is Mode.Challenge, is Mode.Player -> sendAnswer.execute(answer, mode.attemptId!!)
            is Mode.Retry -> sendAnswer.execute(answer, (mode as Mode.Retry).correctionId)
            Mode.Viewer -> error("Cannot retry answer in View mode")
        }
        when (sendAnswerResponse) {
            is SendUserAnswerInteractor.Response.Failure -> {
                // A failed send replaces the content with an error placeholder, and its refresh
                // reloads the element from scratch.
                _uiModel.value = mapError(
                    errorStringRes = sendAnswerResponse.error.toStringRes(),
                    errorLevel = sendAnswerResponse.error.errorLevel,
                )
            }

            is SendUserAnswerInteractor.Response.Success -> {
                onAnswerSent()
            }
        }
    }

    /**
     * The UI is marked as sent before QuestionAnswered is emitted with the raw element id.
     */
    private fun onAnswerSent() {
        _uiModel.value = uiModelMapper.mapAnswerSent(_uiModel.value)
        launch {
            _navigation.emit(InCourseElementNavigation.QuestionAnswered(courseElementId.raw))
        }
    }

    /**
     * Outside Content state the answer text is null, and the attachments are whatever the map
     * holds at that moment.
     */
    private fun buildAnswer() = Answer(
        courseElementId,
        Answer.Content.Open(getContentUiModel()?.answerText, attachments.values.toList()),
        isPoll = isPoll,
    )

    /**
     * Forwards the platform pick result to the picker, which answers through attachmentHandler.
     */
    fun onAttachmentPickResult(requestCode: Int, resultCode: Int, uriString: String?) {
        launch {
            attachmentPicker.onResult(requestCode, resultCode, uriString)
        }
    }

    companion object {
        /**
         * Debounce window for saveAnswer, in milliseconds.
         */
        const val ANSWER_SAVING_DELAY = 500L
    }
}
