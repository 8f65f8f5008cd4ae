/*
 * Loads a screencast question's course element and exposes the resulting screen state and close
 * requests as flows. The public start stores the request and triggers a load. Each load first
 * resets the state to Loading. On success it records play analytics when an attempt exists and
 * maps the response to content; on failure it builds an error placeholder. The placeholder's
 * refresh action reruns the stored request, and its close action emits a close navigation event.
 * All coroutines run in the injected UI scope that the presenter delegates to.
 */
package com.m360.mobile.player.courseelements.ui.screencast.question.presenter

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.screencast.question.ScreencastQuestionUiModel
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.util.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

private typealias UiModel = ScreencastQuestionUiModel

class ScreencastQuestionPresenter(
    uiScope: CoroutineScope,
    private val getCourseElement: GetCourseElementInteractor,
    private val uiModelMapper: ScreencastQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val analytics: PlayerAnalytics
) : CoroutineScope by uiScope {

    /**
     * Only the public start sets this; the private start and the refresh action read it, so
     * loading before the public start would throw an uninitialized property exception.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request

    private val _uiModel = MutableStateFlow<UiModel>(ScreencastQuestionUiModel.Loading)
    val uiModel: KmpStateFlow<UiModel> = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, a close event emitted while nothing collects is dropped.
     */
    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow(_navigation)

    fun start(elementId: Id<ICourseElement>, elementType: CourseElement.Type, mode: CourseElementContract.Mode) {
        startRequest = GetCourseElementInteractor.Request(
            elementId = elementId,
            elementType = elementType,
            attemptId = mode.attemptId,
            isAttemptActive = mode.isActive,
        )
        start()
    }

    private fun start() {
        // Resetting here lets a refresh from the error state show loading again before the new
        // response arrives.
        _uiModel.value = ScreencastQuestionUiModel.Loading
        launch {
            _uiModel.value = when (val response = getCourseElement.execute(startRequest)) {
                is GetCourseElementInteractor.Response.Success -> {
                    // Analytics fires only when the response carries an attempt.
                    response.attempt?.let {
                        analytics.onPlayActivity(it, response.courseElement)
                    }
                    uiModelMapper.map(response)
                }

                is GetCourseElementInteractor.Response.Failure ->
                    mapError(response.error.toStringRes(), response.error.errorLevel)
            }
        }
    }

    private fun mapError(errorStringRes: String?, errorLevel: ErrorLevel): ScreencastQuestionUiModel.Error {
        return ScreencastQuestionUiModel.Error(
            errorMapper.mapPlaceholder(
                errorStringRes = errorStringRes,
                errorLevel = errorLevel,
                closeAction = {
                    launch {
                        _navigation.emit(InCourseElementNavigation.Close())
                    }
                },
                refreshAction = {
                    start()
                }
            )
        )
    }
}
