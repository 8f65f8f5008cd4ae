/*
 * Runs a course player screen. start opens the attempt, then loads the first content, and each
 * user action launches a new content load that cancels the one still running. Load results become
 * screen state on uiModel, informative errors become a popup on popupUiModel, and exits become
 * navigation events. A heartbeat timer runs only for non-Rustici courses and is stopped on
 * critical errors or on a successful close, while Rustici attempts are refreshed in the repository
 * before each load. start must run first, since attemptContext is lateinit and is read when
 * retrying offline or closing with a next step.
 */
package com.m360.mobile.player.courseplayer.ui.presenter

import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.design.PopupUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.entity.CantGetNextContentException
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.player.courseplayer.core.interactor.HeartbeatInteractor
import com.m360.mobile.player.courseplayer.core.interactor.LoadCoursePlayerInteractor.Request
import com.m360.mobile.player.courseplayer.core.interactor.LoadCoursePlayerInteractor.Response
import com.m360.mobile.player.courseplayer.core.interactor.LoadCoursePlayerInteractor
import com.m360.mobile.player.courseplayer.core.interactor.StartCoursePlayerInteractor
import com.m360.mobile.player.courseplayer.core.interactor.StopCoursePlayerInteractor
import com.m360.mobile.player.courseplayer.core.interactor.helper.RusticiAttemptRefresher
import com.m360.mobile.player.courseplayer.data.mapper.ErrorViewMapper
import com.m360.mobile.player.courseplayer.ui.CoursePlayerUiModel
import com.m360.mobile.player.courseplayer.ui.CoursePlayerUiModelMapper
import com.m360.mobile.rustici.core.interactor.CourseContentDownloader
import com.m360.mobile.rustici.core.interactor.RusticiCourseChecker
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.isFailure
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Coroutine scope is delegated to uiScope, so every launch here runs in that scope and is
 * cancelled with it; the presenter also registers itself as the listener of the heartbeat timer it
 * starts.
 */
class CoursePlayerPresenter(
    uiScope: CoroutineScope,
    private val isOffline: Boolean,
    private val rusticiCourseContentDownloader: CourseContentDownloader,
    private val startCoursePlayer: StartCoursePlayerInteractor,
    private val stopCoursePlayer: StopCoursePlayerInteractor,
    private val loadCoursePlayer: LoadCoursePlayerInteractor,
    private val heartbeatTimer: HeartbeatTimer,
    private val rusticiAttemptRefresher: RusticiAttemptRefresher,
    private val rusticiCourseChecker: RusticiCourseChecker,
    private val uiMapper: CoursePlayerUiModelMapper,
    private val errorMapper: ErrorViewMapper,
    private val coursePlayerRepository: CoursePlayerRepository
) : CoroutineScope by uiScope,
    HeartbeatTimer.Listener {
    /**
     * Set only by start; reading it before start throws UninitializedPropertyAccessException.
     */
    private lateinit var attemptContext: AttemptContext
    /**
     * Starts as the id passed to start and is replaced by the id of the attempt the start
     * interactor returns.
     */
    private var attemptId: Id<IAttempt>? = null
    private var externalContentPlatform: String? = null

    private val _uiModel = MutableStateFlow<CoursePlayerUiModel>(CoursePlayerUiModel.Loading)
    val uiModel: StateFlow<CoursePlayerUiModel> = _uiModel

    /**
     * Holds one informative error until onPopupShown clears it; a newer error overwrites one not
     * yet shown.
     */
    private val _popupUiModel = MutableStateFlow<PopupUiModel?>(null)
    val popupUiModel: StateFlow<PopupUiModel?> = _popupUiModel

    /**
     * No replay or buffer: emit waits for current collectors, and an event emitted while nobody
     * collects is lost.
     */
    private val _navigation = MutableSharedFlow<CoursePlayerNavigation>()
    val navigation: SharedFlow<CoursePlayerNavigation> = _navigation

    /**
     * The latest content load, kept so the next request can cancel it and only the newest response
     * reaches the screen.
     */
    private var updateContentJob: Job? = null

    fun start(
        attemptId: Id<IAttempt>?,
        attemptContext: AttemptContext,
        courseElementId: String? = null,
        externalContentPlatform: String?,
        isRetry: Boolean
    ) {
        this.attemptId = attemptId
        this.attemptContext = attemptContext
        this.externalContentPlatform = externalContentPlatform
        // Resets the screen to Loading so a retried start does not keep showing the previous
        // failure.
        _uiModel.value = CoursePlayerUiModel.Loading
        launch {
            // An offline retry of a Rustici course first recreates the local course content,
            // overriding the existing copy; if that fails, a popup is shown and the attempt is not
            // started.
            if (isOffline && isRetry) {
                if (isRusticiCourse()) {
                    if (prepareRusticiCourseRetry().isFailure()) {
                        showError(
                            errorStringRes = "error_offline_retry_requires_online_mode",
                            errorLevel = ErrorLevel.INFORMATIVE
                        )
                        return@launch
                    }
                }
            }
            val startRequest = StartCoursePlayerInteractor.Request(attemptId, attemptContext)
            val result = startCoursePlayer.execute(startRequest)
            when (result) {
                is StartCoursePlayerInteractor.Response.Success -> {
                    // Keeps the id of the attempt actually started, which matters when start was
                    // called with a null attemptId.
                    this@CoursePlayerPresenter.attemptId = result.playerAttempt.id.toId()
                    handleSuccess(courseElementId)
                }

                is StartCoursePlayerInteractor.Response.Failure -> {
                    showError(
                        errorStringRes = result.error.toStringRes(),
                        errorLevel = result.error.errorLevel
                    )
                }
            }
        }
    }

    private suspend fun prepareRusticiCourseRetry() = rusticiCourseContentDownloader.createCurrentUserCourse(
        attemptContext = attemptContext,
        overridesExistingCourse = true
    )

    /**
     * Opens the requested element if one was given, otherwise the start of the course for the
     * platform; this is the only load that asks for the heartbeat to start.
     */
    private suspend fun handleSuccess(startElementId: String?) {
        updateContent(
            request =
            startElementId?.let { Request.Chosen(startElementId) }
                ?: Request.Start(externalContentPlatform),
            startsHearbeat = true
        )
    }

    /**
     * Each user action below only queues a load through updateContent, so a quick second tap
     * cancels the first load.
     */
    fun onQuestionAnswered(courseElementId: String) {
        launch {
            updateContent(Request.QuestionAnswered(courseElementId))
        }
    }

    fun onNext(courseElementId: String) {
        launch {
            updateContent(Request.Next(courseElementId))
        }
    }

    fun onCourseElementSelected(courseElementId: String) {
        launch {
            updateContent(Request.Chosen(courseElementId))
        }
    }

    fun onEndSelected() {
        launch {
            updateContent(Request.End)
        }
    }

    fun onPopupShown() {
        _popupUiModel.value = null
    }

    /**
     * Does nothing when the repository has no attempt or the refresher yields no first value;
     * otherwise it stores the refreshed attempt so the following load reads it.
     */
    private suspend fun forceRusticiAttemptRefresh() {
        val attempt = coursePlayerRepository.attempt ?: return
        val rusticiAttempt = rusticiAttemptRefresher.forceAttemptRefresh(
            attempt
        ).firstOrNull ?: return
        coursePlayerRepository.attempt = rusticiAttempt
    }

    /**
     * Not suspending: it cancels and replaces the job immediately, so two quick onNext calls leave
     * only the second load running.
     */
    private fun updateContent(
        request: Request,
        startsHearbeat: Boolean = false
    ) {
        updateContentJob?.cancel()
        updateContentJob = performUpdateContentJob(request, startsHearbeat)
    }

    private fun performUpdateContentJob(
        request: Request,
        startsHearbeat: Boolean = false
    ) = launch {
        // The refresh happens before the load so the interactor works on the latest Rustici
        // attempt state.
        if (isRusticiCourse()) forceRusticiAttemptRefresh()
        val result = loadCoursePlayer.execute(request)
        handleLoadCourseResponse(result, startsHearbeat)
    }

    private suspend fun handleLoadCourseResponse(response: Response, startsHearbeat: Boolean) {
        when (response) {
            is Response.Success -> {
                // For non-Rustici courses the first successful load starts the timer and every
                // later one only resumes it.
                if (!isRusticiCourse()) {
                    if (startsHearbeat) heartbeatTimer.start(this) else ensureHeartbeatIsResumed()
                }
                _uiModel.value = uiMapper.map(response)
                // The summary is saved after the screen is updated, from the same response.
                coursePlayerRepository.saveSummary(uiMapper.mapSummary(response))
            }

            Response.AttemptCompletedElsewhere -> handleError(CoursePlayerError.ATTEMPT_COMPLETED_ELSEWHERE)
            Response.AttemptInProgressElsewhere -> handleError(CoursePlayerError.ATTEMPT_IN_PROGRESS_ELSEWHERE)
            Response.MaxDurationReached -> handleError(CoursePlayerError.MAX_DURATION_REACHED)
            is Response.MinDurationNotReached -> handleError(
                error = CoursePlayerError.MIN_DURATION_NOT_REACHED,
                formatArgs = response.minDuration.formatArg
            )

            Response.MissingAnswer -> handleError(CoursePlayerError.CONTENT_MISSING)
            Response.MissingContent -> handleError(CoursePlayerError.CONTENT_MISSING)
            is Response.Failure -> {
                // Running out of next content closes a Rustici course without a next step but is
                // shown as missing content for other courses; any other failure is UNKNOWN.
                if (response.error.cause is CantGetNextContentException) {
                    if (isRusticiCourse()) {
                        close(nextStep = null)
                    } else {
                        handleError(CoursePlayerError.CONTENT_MISSING)
                    }
                } else {
                    handleError(CoursePlayerError.UNKNOWN)
                }
            }
        }
    }

    private fun ensureHeartbeatIsResumed() {
        heartbeatTimer.resume()
    }

    /**
     * Wraps the mapped time in a list of zero or one element for use as string format arguments.
     */
    private val Duration.formatArg: List<String>
        get() = listOfNotNull(uiMapper.mapTimeString(timeInput = this))

    private fun handleError(
        error: CoursePlayerError,
        formatArgs: List<Any> = emptyList()
    ) {
        // Critical errors stop the heartbeat before the error is shown; lower levels leave it
        // running.
        if (error.errorLevel == ErrorLevel.CRITICAL) heartbeatTimer.stop(this)
        showError(
            errorStringRes = error.stringRes,
            errorLevel = error.errorLevel,
            formatArgs = formatArgs
        )
    }

    /**
     * Answers false when there is no attempt, no course id, or the checker fails; the freshness
     * passed is Duration.INFINITE offline and Duration.ZERO online.
     */
    private suspend fun isRusticiCourse(): Boolean {
        return coursePlayerRepository.attempt?.context?.courseId?.let {
            rusticiCourseChecker.execute(
                courseId = it,
                freshness = if (isOffline) Duration.INFINITE else Duration.ZERO
            )
        }?.getOrDefault(false) ?: false
    }

    fun onClose(nextStep: AttemptNextStep? = null) {
        launch {
            // A Rustici course whose summary has index 0 active loads End instead of closing;
            // every other case, including a non-Content screen, closes directly.
            if (isRusticiCourse() && uiModel.value is CoursePlayerUiModel.Content && (uiModel.value as? CoursePlayerUiModel.Content)?.summary?.getActiveIndex() == 0) {
                updateContent(Request.End)
            } else {
                close(nextStep)
            }
        }
    }

    /**
     * Skips the Rustici check in onClose and always closes without a next step.
     */
    fun onForceClose() {
        launch {
            close(nextStep = null)
        }
    }

    /**
     * Only emits Retry; restarting is left to the navigation collector, which can call start with
     * isRetry.
     */
    fun onRetry() {
        launch {
            _navigation.emit(
                CoursePlayerNavigation.Retry
            )
        }
    }

    /**
     * The heartbeat fires once before the attempt is stopped; only a successful stop halts the
     * timer and navigates, and a failed stop shows a major error while the timer keeps running.
     */
    private suspend fun close(nextStep: AttemptNextStep?) {
        heartbeatTimer.fire()
        val result = stopCoursePlayer.execute()
        when (result) {
            is StopCoursePlayerInteractor.Response.Success -> {
                heartbeatTimer.stop(this)
                if (nextStep != null) {
                    _navigation.emit(
                        CoursePlayerNavigation.NextStep(
                            nextStep = nextStep,
                            attemptContext = attemptContext
                        )
                    )
                } else {
                    _navigation.emit(CoursePlayerNavigation.Close)
                }
            }

            is StopCoursePlayerInteractor.Response.Failure ->
                showError(
                    errorStringRes = "error_failed_to_close_attempt",
                    errorLevel = ErrorLevel.MAJOR
                )
        }
    }

    // region Hearbeat.Listener

    override fun onSpentTime(spentTime: Duration) {}

    /**
     * Only MAX_DURATION_REACHED stops the timer; every heartbeat error is still shown at its own
     * level.
     */
    override fun onError(error: HeartbeatInteractor.Error) {
        if (error == HeartbeatInteractor.Error.MAX_DURATION_REACHED) {
            heartbeatTimer.stop(this)
        }
        showError(error.toStringRes(), error.toTitleRes(), error.errorLevel)
    }

    // endregion Hearbeat.Listener

    private fun showError(
        errorStringRes: String,
        titleStringRes: String? = null,
        errorLevel: ErrorLevel,
        formatArgs: List<Any> = emptyList()
    ) {
        // Critical and major errors replace the whole screen with a failure model wired to onClose
        // and onRetry; informative ones become a popup, and any other level is dropped.
        when (errorLevel) {
            ErrorLevel.CRITICAL, ErrorLevel.MAJOR ->
                _uiModel.value =
                    uiMapper.mapFailed(
                        errorStringRes = errorStringRes,
                        titleStringRes = titleStringRes,
                        errorLevel = errorLevel,
                        onClose = ::onClose,
                        onRetry = ::onRetry,
                        formatArgs = formatArgs
                    )
            ErrorLevel.INFORMATIVE -> {
                _popupUiModel.value =
                    errorMapper.mapPopup(
                        errorStringRes = errorStringRes,
                        formatArgs = formatArgs
                    )
            }
            else -> {}
        }
    }
}
