/*
 * Loads one Bongo course element and exposes the screen state as a state flow and one-off
 * navigation events as a shared flow. The public start builds a request from the element id, the
 * type and the mode's attempt, then keeps it so that the retry action on the error placeholder can
 * run the same load again. Each load resets the state to Loading and calls the interactor in the
 * injected scope. On success it reports play analytics before mapping the content. On failure it
 * maps an error placeholder whose close action emits a Close navigation event.
 */
package com.m360.mobile.player.courseelements.ui.bongo.question.presenter

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.bongo.question.BongoQuestionUiModel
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

class BongoQuestionPresenter(
    uiScope: CoroutineScope,
    private val getCourseElement: GetCourseElementInteractor,
    private val uiModelMapper: BongoQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val analytics: PlayerAnalytics,
) : CoroutineScope by uiScope {

    /**
     * The public start must set this before the private start or a retry runs; reading it earlier
     * throws.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request

    private val _uiModel = MutableStateFlow<BongoQuestionUiModel>(BongoQuestionUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    /**
     * The flow has no replay or buffer, so a Close emitted while no collector is active is
     * dropped.
     */
    val navigation = KmpFlow(_navigation)

    fun start(
        elementId: Id<ICourseElement>,
        elementType: CourseElement.Type,
        mode: CourseElementContract.Mode,
    ) {
        startRequest = GetCourseElementInteractor.Request(
            elementId = elementId,
            elementType = elementType,
            attemptId = mode.attemptId,
            isAttemptActive = mode.isActive,
        )
        start()
    }

    private fun start() {
        // Resetting to Loading first makes a retry from the error state show progress again, and
        // not the old error.
        _uiModel.value = BongoQuestionUiModel.Loading
        launch {
            _uiModel.value = when (val response = getCourseElement.execute(startRequest)) {
                is GetCourseElementInteractor.Response.Failure -> {
                    mapError(response.error.toStringRes(), response.error.errorLevel)
                }

                is GetCourseElementInteractor.Response.Success -> {
                    // Analytics fire only when the response carries an attempt; without one the
                    // content is still mapped.
                    response.attempt?.let { attempt ->
                        analytics.onPlayActivity(attempt, response.courseElement)
                    }
                    uiModelMapper.map(response)
                }
            }
        }
    }

    // Primary action closes the element, secondary action retries loading it.
    private fun mapError(errorStringRes: String, errorLevel: ErrorLevel) =
        BongoQuestionUiModel.Error(
            errorMapper.mapPlaceholder(
                errorStringRes = errorStringRes,
                errorLevel = errorLevel,
                closeAction = {
                    launch {
                        // emit suspends, so this plain callback launches a coroutine in the
                        // presenter's scope to send the event.
                        _navigation.emit(InCourseElementNavigation.Close())
                    }
                },
                refreshAction = {
                    start()
                }
            )
        )
}
