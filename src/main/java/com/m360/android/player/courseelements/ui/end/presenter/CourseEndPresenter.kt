/*
 * Decides what the view shows when it starts, then forwards close requests to the navigator. It
 * reads the current attempt from the player repository and hands it to the mapper only once its
 * result is known.
 */
package com.m360.android.player.courseelements.ui.end.presenter

import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.end.CourseEndContract
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope

internal class CourseEndPresenter @Inject constructor(
    private val view: CourseEndContract.View,
    uiScope: CoroutineScope,
    private val uiModelMapper: CourseEndUiModelMapper,
    private val playerRepository: CoursePlayerRepository,
    private val errorPicker: RandomErrorPicker,
    private val navigator: CourseElementContract.Navigator
) : CourseEndContract.Presenter,
    CoroutineScope by uiScope {

    override fun start() {
        // When the picker returns a value, Loading is set first, but the check below still runs
        // and sets the final state.
        errorPicker.pick()?.let {
            view.setUiModel(CourseEndContract.UiModel.Loading)
        }
        // display progress anyway if result is not ready
        val attempt = playerRepository.attempt
        // A missing attempt, or one whose result is null, stays on Loading, because the mapper
        // needs a non-null result.
        if (attempt?.result == null) view.setUiModel(CourseEndContract.UiModel.Loading)
        else view.setUiModel(uiModelMapper.map(attempt))
    }

    /**
     * Closing is left to the navigator; the presenter keeps no state of its own.
     */
    override fun onClose() {
        navigator.onClose()
    }
}
