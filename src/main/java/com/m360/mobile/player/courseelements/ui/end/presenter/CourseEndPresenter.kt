/*
 * Drives the course-end screen. start() loads the end element and publishes the result as a
 * CourseEndUiModel state, while the on* handlers turn user actions into navigation events. The
 * state lives in a state flow that always holds a value, starting at Loading. Navigation goes
 * through a shared flow with no replay, so only collectors already subscribed when an event is
 * emitted receive it. Every coroutine runs in the injected UI scope, so cancelling that scope
 * stops pending loads and emissions.
 */
package com.m360.mobile.player.courseelements.ui.end.presenter

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.player.courseelements.core.interactor.LoadCourseEndElementInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.end.CourseEndUiModel
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class CourseEndPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: CourseEndUiModelMapper,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val loadCourseEndElement: LoadCourseEndElementInteractor,
) : CoroutineScope by uiScope {
    private val _uiModel = MutableStateFlow<CourseEndUiModel>(CourseEndUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow(_navigation)

    fun start() {
        // Reset to Loading first so a repeated start shows the placeholder instead of stale
        // content or an error.
        _uiModel.value = CourseEndUiModel.Loading

        launch {
            val response = loadCourseEndElement.load()
            _uiModel.value = when (response) {
                is LoadCourseEndElementInteractor.Response.Success -> {
                    uiModelMapper.map(response)
                }

                is LoadCourseEndElementInteractor.Response.Loading -> {
                    CourseEndUiModel.Loading
                }

                is LoadCourseEndElementInteractor.Response.Failure -> {
                    CourseEndUiModel.Error(errorUiModelMapper.mapError(response.error))
                }
            }
        }
    }

    fun onClose(): Job = launch {
        // Only Content carries a next step, so closing while in Loading or Error emits
        // Close(null).
        val nextStep = (_uiModel.value as? CourseEndUiModel.Content)?.nextStep
        _navigation.emit(InCourseElementNavigation.Close(nextStep))
    }

    fun onRetry(): Job = launch {
        _navigation.emit(InCourseElementNavigation.Retry)
    }

    fun onReview(): Job = launch {
        _navigation.emit(InCourseElementNavigation.Review)
    }
}
