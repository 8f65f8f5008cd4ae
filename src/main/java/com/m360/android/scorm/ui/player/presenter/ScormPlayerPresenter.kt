package com.m360.android.scorm.ui.player.presenter

import com.m360.android.scorm.R
import com.m360.android.scorm.core.boundary.ScormServer
import com.m360.android.scorm.core.interactor.launch.LaunchScormInteractor
import com.m360.android.scorm.core.interactor.resource.GetScormResourceInteractor
import com.m360.android.scorm.core.interactor.update.UpdateScormDataInteractor
import com.m360.android.scorm.core.interactor.update.UpdateScormLastActivityInteractor
import com.m360.android.scorm.ui.player.ScormPlayerContract
import com.m360.android.scorm.ui.player.model.ScormError
import com.m360.android.scorm.ui.player.presenter.ScormPlayerPresenter.State.FINISHED
import com.m360.android.scorm.ui.player.presenter.ScormPlayerPresenter.State.FINISHED_AND_SAVED
import com.m360.android.scorm.ui.player.presenter.ScormPlayerPresenter.State.FINISHED_AND_SAVING
import com.m360.android.scorm.ui.player.presenter.ScormPlayerPresenter.State.INITIALIZED
import com.m360.android.scorm.ui.player.presenter.ScormPlayerPresenter.State.NOT_INITIALIZED
import com.m360.android.scorm.ui.player.presenter.ScormPlayerPresenter.State.SUSPENDED
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.interactor.HeartbeatInteractor
import com.m360.mobile.player.courseplayer.core.interactor.StopCoursePlayerInteractor
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatTimer
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.util.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.time.Duration

internal class ScormPlayerPresenter(
    uiScope: CoroutineScope,
    private val view: ScormPlayerContract.View,
    private val stopCoursePlayer: StopCoursePlayerInteractor,
    private val heartbeatTimer: HeartbeatTimer,

    private val launchScormInteractor: LaunchScormInteractor,
    private val updateScormDataInteractor: UpdateScormDataInteractor,
    private val updateScormLastActivityInteractor: UpdateScormLastActivityInteractor,
    private val getScormResourceInteractor: GetScormResourceInteractor,
    private val scormServer: ScormServer?
) : ScormPlayerContract.Presenter,
    HeartbeatTimer.Listener,
    CoroutineScope by uiScope {

    private lateinit var attemptId: String
    private lateinit var scormAttempt: ScormAttempt
    private var state: State = State.NOT_INITIALIZED

    override fun start(attemptId: String?, attemptContext: AttemptContext) {
        launch { initScorm(attemptId, attemptContext) }
    }

    /**
     * The server may be null, in which case only the heartbeat timer is stopped.
     */
    override fun stop() {
        scormServer?.stop()
        heartbeatTimer.stop(this)
    }

    private suspend fun initScorm(attemptId: String?, attemptContext: AttemptContext) {
        val response = launchScormInteractor.launch(LaunchScormInteractor.Request(attemptId, attemptContext))

        when (response) {
            is LaunchScormInteractor.Response.ScormReady -> onScormReady(response)
            is LaunchScormInteractor.Response.ScormCompleted -> view.finishAlreadyCompleted()
            is LaunchScormInteractor.Response.Failure -> view.finishWithError(R.string.error_occurred)
        }
    }

    /**
     * Stores the ids before starting the server and showing the content, because callbacks from
     * the content read them.
     */
    private fun onScormReady(response: LaunchScormInteractor.Response.ScormReady) {
        this.attemptId = response.attemptId
        this.scormAttempt = response.scormAttempt
        scormServer?.start()
        heartbeatTimer.start(this)
        view.showScorm(attemptId, scormAttempt, getScormResourceInteractor.scormServerBaseUrl)
    }

    override fun onScormInit() {
        // Init is accepted only once, from NOT_INITIALIZED; later calls are logged and leave the
        // state unchanged.
        if (state == NOT_INITIALIZED) {
            state = INITIALIZED
        } else {
            val level = Logger.Level.ERROR
            val printer = Logger.printer
            if (printer != null && printer.isLoggable(level)) {
                printer.log(
                    level,
                    Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                    null,
                    "Error: Scorm should not be initialized twice"
                )
            }
        }
    }

    override fun onScormCommit(data: String?) {
        // A commit that arrives after the attempt is already completed and the content has already
        // finished only closes the view; nothing is saved.
        if (scormAttempt.isCompleted && state == FINISHED) {
            launch { view.finish() }
        }
        // Once finishing has begun saving or has saved, or the player is suspended, later commits
        // are dropped so data is not written twice or after close.
        val saving = listOf(FINISHED_AND_SAVING, FINISHED_AND_SAVED, SUSPENDED).contains(state)
        if (!scormAttempt.isCompleted && !saving) launch { handleScormCommit(data) }
    }

    private suspend fun handleScormCommit(data: String?) {
        // The first commit after finish moves to FINISHED_AND_SAVING, so this save asks for a
        // refresh and is followed by closing the player.
        if (state == FINISHED) state = FINISHED_AND_SAVING
        val isRefreshNeeded = state == FINISHED_AND_SAVING

        updateScormData(data, isRefreshNeeded)

        // Closing happens after the save returns, whether it succeeded or failed, so the final
        // data is sent before the course player stops.
        if (isRefreshNeeded) finishScorm()
    }

    private suspend fun updateScormData(data: String?, isRefreshNeeded: Boolean) {
        val attemptIdObj = attemptId.toId<ScormAttempt>()
        val scormId = scormAttempt.scormId
        val isSetAsCompleted = scormAttempt.isCompleted
        val request = UpdateScormDataInteractor.Request(attemptIdObj, scormId, data, isRefreshNeeded, isSetAsCompleted)
        when (val response = updateScormDataInteractor.updateScorm(request)) {
            is UpdateScormDataInteractor.Response.Success -> response.scormAttempt?.also { scormAttempt = it }
            is UpdateScormDataInteractor.Response.Failure -> view.showError(response.error.toScormError())
        }
    }

    private fun UpdateScormDataInteractor.Error.toScormError(): ScormError = when (this) {
        UpdateScormDataInteractor.Error.UPDATE_FAILED -> ScormError.UPDATE_FAILED
        UpdateScormDataInteractor.Error.REFRESH_FAILED -> ScormError.REFRESH_FAILED
    }

    private suspend fun finishScorm() {
        // The heartbeat is fired once before stopping so the last spent time is reported.
        heartbeatTimer.fire()
        heartbeatTimer.stop(this)
        close()
    }

    override fun onScormRequest(resource: String, activityId: String) {
        // Relies on onScormReady having set scormAttempt; a call before that throws because the
        // lateinit property is unset.
        val request = GetScormResourceInteractor.Request(scormAttempt, resource)
        val response = getScormResourceInteractor.getResource(request)

        if (response is GetScormResourceInteractor.Response.Resource) {
            view.loadResource(response.resourcePath)
        }

        // Only SCORM 2004 content reports the last activity id; other versions skip the update.
        if (scormAttempt.getScormVersion() == ScormAttempt.ScormVersion.v2004) {
            updateScormAttemptWithLastActivityId(activityId)
        }
    }

    /**
     * Runs in its own coroutine so the resource request returns without waiting for the network
     * update.
     */
    private fun updateScormAttemptWithLastActivityId(activityId: String): Job = launch {
        val attemptIdObj = attemptId.toId<ScormAttempt>()
        val request = UpdateScormLastActivityInteractor.Request(attemptIdObj, activityId)
        if (!updateScormLastActivityInteractor.update(request).isSuccess) {
            view.showError(ScormError.UPDATE_FAILED)
        }
    }

    /**
     * The first finish call only marks the state; a second finish, while still FINISHED with no
     * commit in between, closes without a final save.
     */
    override fun onScormFinish() {
        when (state) {
            FINISHED -> onForceClose()
            // A finish before init is also accepted and moves straight to FINISHED.
            NOT_INITIALIZED, INITIALIZED -> state = FINISHED
            else -> Unit
        }
    }

    override fun onForceClose() {
        close()
    }

    private fun close() {
        when (stopCoursePlayer.execute()) {
            StopCoursePlayerInteractor.Response.Failure -> view.finishWithError(R.string.error_occurred)
            is StopCoursePlayerInteractor.Response.Success -> {
                // Marking FINISHED_AND_SAVED makes any later commit a no-op.
                state = FINISHED_AND_SAVED
                view.finish()
            }
        }
    }

    override fun onError(error: HeartbeatInteractor.Error) {
        when (error) {
            // Once the maximum duration is reached the timer is stopped; other heartbeat errors
            // are ignored.
            HeartbeatInteractor.Error.MAX_DURATION_REACHED -> heartbeatTimer.stop(this)
            else -> Unit
        }
    }

    override fun onSpentTime(spentTime: Duration) = Unit

    enum class State {
        NOT_INITIALIZED,
        INITIALIZED,
        FINISHED,
        FINISHED_AND_SAVING,
        FINISHED_AND_SAVED,
        SUSPENDED,
    }
}
