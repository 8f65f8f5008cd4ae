/*
 * Loads one course element through GetCourseElementInteractor and publishes the result as a state
 * flow of UI models, plus a separate flow of navigation events. The public start must be called
 * first: it stores the request, which the private start and the error placeholder's refresh action
 * reuse to load again. Each load resets the state to Loading, then sets either a mapped Content or
 * an Error built by CourseElementErrorViewMapper. All coroutines run in the scope given to the
 * constructor, which the class delegates to.
 */
package com.m360.mobile.player.courseelements.ui.screencast.question.presenter

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.screencast.question.Old_ScreencastQuestionUiModel
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class Old_ScreencastQuestionPresenter internal constructor(
    uiScope: CoroutineScope,
    private val getCourseElement: GetCourseElementInteractor,
    private val uiModelMapper: Old_ScreencastQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val analytics: PlayerAnalytics
) : CoroutineScope by uiScope {
    /**
     * Reading this before the public start has run throws UninitializedPropertyAccessException, so
     * the private start must never be reached first.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request

    private val _uiModel = MutableStateFlow<Old_ScreencastQuestionUiModel>(Old_ScreencastQuestionUiModel.Loading)
    val uiModel: KmpStateFlow<Old_ScreencastQuestionUiModel> = KmpStateFlow(_uiModel)

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every active collector receives it.
     */
    internal val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation: KmpFlow<InCourseElementNavigation> = KmpFlow(_navigation)

    fun start(
        elementId: Id<ICourseElement>,
        elementType: CourseElementType,
        mode: CourseElementContract.Mode
    ) {
        startRequest = GetCourseElementInteractor.Request(
            elementId = elementId,
            elementType = elementType,
            attemptId = mode.attemptId,
            isAttemptActive = mode.isActive
        )
        start()
    }

    private fun start() {
        _uiModel.value = Old_ScreencastQuestionUiModel.Loading
        launch {
            val response = getCourseElement.execute(startRequest)

            _uiModel.value = when (response) {
                is GetCourseElementInteractor.Response.Failure -> mapError(
                    response.error.toStringRes(),
                    response.error.errorLevel
                )
                is GetCourseElementInteractor.Response.Success -> {
                    // Analytics fire only for a non-null attempt, and again on each successful
                    // reload started from refresh.
                    response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
                    uiModelMapper.map(response)
                }
            }
        }
    }

    private fun mapError(
        errorStringRes: String,
        errorLevel: ErrorLevel
    ): Old_ScreencastQuestionUiModel.Error {
        // The close action launches a coroutine because emit suspends and the callback is a plain
        // function; refresh reruns the whole load with the saved request.
        val content = errorMapper.mapPlaceholder(
            errorStringRes = errorStringRes,
            errorLevel = errorLevel,
            closeAction = { launch { _navigation.emit(InCourseElementNavigation.Close()) } },
            refreshAction = {
                start()
            }
        )
        return Old_ScreencastQuestionUiModel.Error(placeholderContent = content)
    }
}
