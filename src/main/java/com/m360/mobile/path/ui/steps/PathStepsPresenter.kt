/*
 * Loads a detailed path by id, maps it with the path description mapper, and publishes the one
 * step whose id matches as a state flow that starts as Loading. A successful load is cached in
 * data, and the module and calendar handlers read it to find a classroom slot and emit a
 * navigation event. Those handlers need start to have succeeded first, because reading data before
 * that throws. Events emitted while nothing collects navigation are lost.
 */
package com.m360.mobile.path.ui.steps

import com.m360.mobile.classroom.navigation.ClassroomNavigation
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.toId
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.path.core.interactor.LoadDetailedPathInteractor
import com.m360.mobile.path.ui.description.presenter.PathDescriptionUiModelMapper
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.error.M360Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration

public class PathStepsPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: PathDescriptionUiModelMapper,
    private val pathLoader: LoadDetailedPathInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
) : CoroutineScope by uiScope {
    /**
     * Set only on a successful load in start and never reset, so a later failed start leaves the
     * earlier path in place.
     */
    private lateinit var data: LoadDetailedPathInteractor.Response.Success

    private val _uiModel: MutableStateFlow<PathStepsUiModel> = MutableStateFlow(value = PathStepsUiModel.Loading)

    public val uiModel: KmpStateFlow<PathStepsUiModel> = KmpStateFlow(_uiModel)

    private val _navigation = MutableSharedFlow<ClassroomNavigation>()

    public val navigation: KmpFlow<ClassroomNavigation> = KmpFlow(_navigation)

    public fun start(
        pathId: String,
        stepId: String,
    ): Job = launch {
        val request = LoadDetailedPathInteractor.Request(
            pathId.toId(),
            Duration.ZERO,
            false,
        )

        _uiModel.value = when (val response = pathLoader.load(request)) {
            is LoadDetailedPathInteractor.Response.Failure -> response.error.toErrorUiModel()
            is LoadDetailedPathInteractor.Response.Success -> {
                // Must come before the next line, because getStepUiModel reads requirementData and
                // downloadableCourseIds from this field rather than from its parameter.
                data = response
                getStepUiModel(success = response, stepId = stepId)
            }
        }
    }

    private fun M360Error.toErrorUiModel(): PathStepsUiModel = PathStepsUiModel.Error(
        errorUiModelMapper.mapError(
            this,
            "error_network_title",
            "path_step_network_error_message",
        ),
    )

    public fun onStartModule(classroomId: String): Job = launch {
        // A null slot ends the call without emitting anything.
        val slot = data.detailedPath.getActiveClassroomSlot(classroomId) ?: return@launch

        // Virtual slots open as a webinar at the slot location, and others use that same location
        // as a physical address.
        val navigation = if (slot.isVirtual) {
            ClassroomNavigation.Webinar(slot.location)
        } else {
            ClassroomNavigation.Classroom(address = slot.location)
        }

        _navigation.emit(navigation)
    }

    public fun onAddToCalendar(classroomId: String): Job = launch {
        val slot = data.detailedPath.getActiveClassroomSlot(classroomId) ?: return@launch

        // Start and end dates go in as milliseconds, and the last argument is left null.
        val navigation = ClassroomNavigation.AddCalendarEvent(
            slot.name,
            slot.startDate.milliseconds,
            slot.endDate.milliseconds,
            slot.location,
            null,
        )

        _navigation.emit(navigation)
    }

    /**
     * Maps the whole path, then keeps the step whose id equals stepId. If none matches, it returns
     * the same Error model that a failed load gets, built from a technical error.
     */
    private fun getStepUiModel(
        success: LoadDetailedPathInteractor.Response.Success,
        stepId: String,
    ): PathStepsUiModel = uiModelMapper.map(
        success.detailedPath,
        success.pathTracking,
        success.pathSession,
        success.pathLang,
        DownloadState.NOT_DOWNLOADABLE,
        success.sessionAvailability,
        success.hasSelfEnrolled,
        success.isEnrollmentPluginEnabled,
        data.requirementData,
        data.downloadableCourseIds,
    )
        .steps
        .firstOrNull { it.id == stepId }
        ?.let { PathStepsUiModel.Content(it.uiModel) }
        ?: M360Error.Technical(NullPointerException("Step not found")).toErrorUiModel()
}
