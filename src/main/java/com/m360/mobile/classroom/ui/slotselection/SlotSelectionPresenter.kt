/*
 * Drives a classroom slot selection screen by holding its UI model in a state flow and sending
 * navigation events out through a shared flow. start stores the path id, session id and optional
 * classroom to scroll to, then loads slots through fetchSlots, which onRefresh reuses. fetchSlots
 * turns the slots response into content, with each slot's tap wired to onRegisterTap, or into an
 * error model. A tap self-enrolls in that slot, then reloads the slots on success or shows an
 * error on failure. start must run first, because onDone, fetchSlots and selfEnroll read the
 * lateinit ids it sets.
 */
package com.m360.mobile.classroom.ui.slotselection

import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.core.interactor.GetClassroomSlotsInteractor
import com.m360.mobile.classroom.core.interactor.SelfEnrollInteractor
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.error.M360Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SlotSelectionPresenter(
    uiScope: CoroutineScope,
    private val getClassroomSlots: GetClassroomSlotsInteractor,
    private val selfEnroll: SelfEnrollInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<SlotSelectionUiModel>(SlotSelectionUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * Created with no replay or buffer, so an event emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val _pathNavigation = MutableSharedFlow<PathNavigation>()
    val pathNavigation = KmpFlow(_pathNavigation)

    private lateinit var pathId: String
    private lateinit var pathSessionId: String
    /**
     * Each fetch builds its mapper with this value, so a refresh or the reload after enrolling
     * keeps the same scroll target.
     */
    private var classroomIdToScroll: String? = null

    fun start(
        pathId: String,
        pathSessionId: String,
        classroomIdToScroll: String?,
    ) {
        this.pathId = pathId
        this.pathSessionId = pathSessionId
        this.classroomIdToScroll = classroomIdToScroll
        _uiModel.value = SlotSelectionUiModel.Loading
        launch {
            // The lambda ignores the current state and replaces it with the fetch result; if
            // another update lands while the fetch runs, the compare-and-set loop retries and
            // fetches again.
            _uiModel.update { fetchSlots() }
        }
    }

    fun onRefresh() {
        // Only Content gets the refreshing flag; from Loading or Error the screen keeps that state
        // until the reload finishes.
        _uiModel.update { state ->
            if (state is SlotSelectionUiModel.Content) {
                state.copy(isRefreshing = true)
            } else {
                state
            }
        }
        launch {
            _uiModel.update { fetchSlots() }
        }
    }

    /**
     * Returns the Job so a caller can wait for the event to be emitted or cancel it.
     */
    fun onDone(): Job = launch {
        _pathNavigation.emit(PathNavigation.BackToPath(pathId))
    }

    /**
     * A new mapper is built on each call so it picks up the current classroomIdToScroll.
     */
    private suspend fun fetchSlots(): SlotSelectionUiModel =
        when (val response = getClassroomSlots(pathSessionId)) {
            is GetClassroomSlotsInteractor.Response.Success ->
                SlotSelectionUiModelMapper(
                    classroomIdToScroll = classroomIdToScroll,
                    onTapAction = ::onRegisterTap,
                ).map(response)
            is GetClassroomSlotsInteractor.Response.Failure ->
                SlotSelectionUiModel.Error(
                    errorUiModelMapper.mapError(error = response.error),
                )
        }

    private fun onRegisterTap(classroomId: Id<Classroom>, classroomSlotId: Id<ClassroomSlot>) =
        launch {
            // No loading state is set first, so the current model stays on screen until enrollment
            // and any reload finish.
            _uiModel.update { selfEnroll(classroomId, classroomSlotId) }
        }

    private suspend fun selfEnroll(
        classroomId: Id<Classroom>,
        classroomSlotId: Id<ClassroomSlot>,
    ): SlotSelectionUiModel {
        // The sessionId argument makes this call the interactor's invoke rather than this
        // same-named method.
        val response = selfEnroll(
            sessionId = pathSessionId,
            classroomId = classroomId,
            newClassroomSlotId = classroomSlotId,
        )

        return when (response) {
            is SelfEnrollInteractor.Response.Success -> fetchSlots()
            is SelfEnrollInteractor.Response.Failure -> {
                when (val error = response.error) {
                    // Business errors carry their own id for the error UI
                    is M360Error.Business -> SlotSelectionUiModel.Error(
                        errorUiModelMapper.mapError(
                            error = error,
                            errorMessageResId = error.id,
                        ),
                    )
                    else -> SlotSelectionUiModel.Error(
                        errorUiModelMapper.mapError(error = error),
                    )
                }
            }
        }
    }
}
