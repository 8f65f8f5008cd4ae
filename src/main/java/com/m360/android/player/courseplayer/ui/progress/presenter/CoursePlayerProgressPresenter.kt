/*
 * Drives the progress screen on the injected activity coroutine scope. start shows Loading, then
 * runs the start interactor. On success it begins heartbeating and shows the spent time and
 * progress of the attempt held by the repository. Closing stops the heartbeater, then the course
 * player, then closes the view. Any heartbeat error switches the screen to Failed.
 */
package com.m360.android.player.courseplayer.ui.progress.presenter

import android.util.Log

import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.interactor.HeartbeatInteractor
import com.m360.android.player.courseplayer.core.interactor.StartCoursePlayerInteractor
import com.m360.android.player.courseplayer.core.interactor.StopCoursePlayerInteractor
import com.m360.android.player.courseplayer.ui.progress.CoursePlayerProgressContract
import com.m360.android.player.courseplayer.ui.progress.CoursePlayerProgressContract.Presenter
import com.m360.android.player.courseplayer.ui.progress.CoursePlayerProgressContract.UiModel
import com.m360.android.player.courseplayer.ui.progress.CoursePlayerProgressContract.View

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to the injected scope makes every launch here a child of that scope,
 * so the work here ends when that scope is cancelled.
 */
internal class CoursePlayerProgressPresenter @Inject constructor(
    private val view: View,
    @Named("activityScope") uiScope: CoroutineScope,
    private val startCoursePlayer: StartCoursePlayerInteractor,
    private val stopCoursePlayer: StopCoursePlayerInteractor,
    private val heartbeater: Heartbeater,
    private val coursePlayerRepository: CoursePlayerRepository,
) : Presenter, Heartbeater.Listener, CoroutineScope by uiScope {

    override fun start(params: CoursePlayerProgressContract.Params) {
        launch {
            // Loading is shown before the suspending start call, so the view has a state while
            // that call runs.
            view.setUiModel(UiModel.Loading)
            val response =
                startCoursePlayer.execute(StartCoursePlayerInteractor.Request(params.programId, params.courseId))
            when (response) {
                is StartCoursePlayerInteractor.Response.Success -> {
                    // Registering this presenter makes the heartbeater observe the lifecycle and
                    // start its tick loop. The Started model is set only after this call.
                    heartbeater.start(this@CoursePlayerProgressPresenter)
                    // The start stored the attempt in the repository.
                    val attempt = coursePlayerRepository.attempt!!
                    view.setUiModel(
                        UiModel.Started(
                            attempt.spentTime,
                            attempt.progress
                        )
                    )
                }
                is StartCoursePlayerInteractor.Response.RedirectToProgram -> TODO()
                is StartCoursePlayerInteractor.Response.Failure -> view.setUiModel(UiModel.Failed)
            }
            return@launch
        }
    }

    override fun onClose() {
        launch {
            // The heartbeater is stopped first, which cancels its tick loop and removes this
            // listener before the course player itself is stopped.
            heartbeater.stop(this@CoursePlayerProgressPresenter)
            stopCoursePlayer.execute()
            view.close()
        }
    }

    override fun onSpentTime(spentTime: Long) {
        Log.d("TEMP123", spentTime.toString())
    }

    override fun onError(error: HeartbeatInteractor.Error) {
        // The screen becomes Failed on any heartbeat failure, whether it came from a resume or
        // pause heartbeat or from a periodic one.
        view.setUiModel(UiModel.Failed)
    }
}
