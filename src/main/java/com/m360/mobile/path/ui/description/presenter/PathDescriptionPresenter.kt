/*
 * Drives the path description screen. It loads a detailed path, keeps the last successful
 * response, and publishes a PathDescriptionUiModel state along with one-shot navigation events. A
 * load asks for fresh data first and falls back to cached data once. Withdrawing, changing
 * language and cancelling an enrollment request call an interactor and then reload through start.
 * Clicks on steps, classroom slots and certificates find their targets in the stored response and
 * emit navigation, so most handlers depend on a successful load having happened first.
 */
package com.m360.mobile.path.ui.description.presenter

import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.design.TrainingType
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.certificate.navigation.CertificateNavigation
import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.LearnerAttendanceSheet
import com.m360.mobile.classroom.core.interactor.RsvpToSlotInteractor
import com.m360.mobile.classroom.navigation.ClassroomNavigation
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.path.core.interactor.CancelRequestEnrollInteractor
import com.m360.mobile.path.core.interactor.LoadDetailedPathInteractor
import com.m360.mobile.path.core.interactor.UpdateLanguageInteractor
import com.m360.mobile.path.core.interactor.WithdrawFromPathInteractor
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.navigation.PathStepsNavigation
import com.m360.mobile.path.ui.description.PathDescriptionUiModel
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Strings
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * PROGRAM has no step type of its own and is matched as a Path step.
 */
internal fun TrainingType.toStepType() = when (this) {
    TrainingType.COURSE -> Path.Step.Type.Course
    TrainingType.PATH -> Path.Step.Type.Path
    TrainingType.PROGRAM -> Path.Step.Type.Path
}

/**
 * Statuses that still allow picking or changing a slot lead to slot selection; an attended,
 * unknown or absent slot does not.
 */
internal fun ClassroomSlot?.shouldRedirectToSlotSelection(): Boolean = when (this?.status) {
    ClassroomSlot.Status.NotRegistered,
    ClassroomSlot.Status.Enrolled,
    ClassroomSlot.Status.Pending,
    ClassroomSlot.Status.Missed,
    -> true
    ClassroomSlot.Status.Unknown,
    ClassroomSlot.Status.Attended,
    null,
    -> false
}

/**
 * All coroutines run in the given UI scope, so cancelling that scope stops loads and pending
 * emissions.
 */
class PathDescriptionPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: PathDescriptionUiModelMapper,
    private val pathLoader: LoadDetailedPathInteractor,
    private val withdrawer: WithdrawFromPathInteractor,
    private val updateLanguageInteractor: UpdateLanguageInteractor,
    private val rsvpToSlotInteractor: RsvpToSlotInteractor,
    private val cancelRequestEnrollInteractor: CancelRequestEnrollInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
) : CoroutineScope by uiScope {

    /**
     * Set only by a successful load and replaced on each reload. Handlers that read it before the
     * first success throw, as any unset lateinit property does.
     */
    private lateinit var data: LoadDetailedPathInteractor.Response.Success
    /**
     * Set by start and used by the navigation events and interactor requests.
     */
    private lateinit var pathId: String

    /**
     * Kept apart from data so that a download update can rebuild the model without reloading.
     */
    private var downloadState = DownloadState.UNKNOWN

    private val _uiModel = MutableStateFlow<PathDescriptionUiModel>(PathDescriptionUiModel.Loading)
    val uiModel: KmpStateFlow<PathDescriptionUiModel> = KmpStateFlow(_uiModel)

    /**
     * Has no replay or buffer. An event emitted while nothing collects is dropped, and emit waits
     * until every active collector has received the event.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation: KmpFlow<Navigation> = KmpFlow(_navigation)

    /**
     * Shows Loading and starts a load with zero freshness. Also used to reload after a withdraw, a
     * cancelled request or a language change.
     */
    fun start(pathId: String, newLangSelected: Boolean = false) {
        this.pathId = pathId
        _uiModel.value = PathDescriptionUiModel.Loading
        load(pathId, Duration.ZERO, newLangSelected)
    }

    /**
     * Zero freshness asks for fresh data. A failure retries once with INFINITE, and only a failure
     * of that second call shows the error.
     */
    private fun load(pathId: String, freshness: Duration, newLangSelected: Boolean) {
        launch {
            val response = pathLoader.load(LoadDetailedPathInteractor.Request(pathId.toId(), freshness, newLangSelected))
            when (response) {
                is LoadDetailedPathInteractor.Response.Success -> {
                    data = response
                    _uiModel.value = getModelFromData()
                }

                is LoadDetailedPathInteractor.Response.Failure -> {
                    // A fresh load failed: fall back to any cached data
                    if (freshness == Duration.ZERO) {
                        load(pathId, Duration.INFINITE, newLangSelected)
                    } else {
                        _uiModel.value = mapToUiModel(response.error)
                    }
                }
            }
        }
    }

    private fun mapToUiModel(error: M360Error): PathDescriptionUiModel {
        return PathDescriptionUiModel.Error(
            errorUiModelMapper.mapError(error, "error_network_title", "path_network_error_message")
        )
    }

    /**
     * Rebuilds the model only while content is displayed. During loading or an error, the state is
     * stored and picked up by the next successful load.
     */
    fun onDownloadStateUpdated(downloadState: DownloadState) {
        this.downloadState = downloadState
        if (_uiModel.value is PathDescriptionUiModel.Content) {
            _uiModel.value = getModelFromData()
        }
    }

    /**
     * Register and request enrollment both open session selection for the current path.
     */
    fun onRegister() = launch {
        _navigation.emit(PathNavigation.SessionSelection(pathId))
    }

    fun onRequestEnrollmentClick() = launch {
        _navigation.emit(PathNavigation.SessionSelection(pathId))
    }

    /**
     * Does nothing without a path session. On success the screen reloads; on failure the error
     * replaces the content.
     */
    fun onCancelRegistrationRequest() = launch {
        val sessionId = data.pathSession?.id ?: return@launch
        val response = cancelRequestEnrollInteractor(sessionId)
        when (response) {
            is CancelRequestEnrollInteractor.Response.Success -> start(pathId)
            is CancelRequestEnrollInteractor.Response.Failure -> {
                _uiModel.value = mapToUiModel(response.error)
            }
        }
    }

    private fun getModelFromData() = uiModelMapper.map(
        data.detailedPath,
        data.pathTracking,
        data.pathSession,
        data.pathLang,
        downloadState,
        data.sessionAvailability,
        data.hasSelfEnrolled,
        data.isEnrollmentPluginEnabled,
        data.requirementData,
        data.downloadableCourseIds,
    )

    /**
     * Restores the content captured before the withdraw, re-enables withdraw and sets the error
     * text that onUserActionErrorShown clears. The header must have a session.
     */
    private fun handleWithdrawFailed(content: PathDescriptionUiModel.Content) {
        _uiModel.value = content.copy(
            header = content.header.copy(
                session = content.header.session!!.copy(canWithdraw = true)
            ),
            userActionError = Strings["paths_withdraw_error"]
        )
    }

    /**
     * Does nothing when no step is available.
     */
    fun onNext() {
        data.pathTracking.getFirstAvailableStep()?.let {
            navigateToStep(it.type, it.id)
        }
    }

    fun onDisabledWithdrawClicked() {
        launch {
            // This uses isEnabled = false, unlike onWithdraw. The response is not inspected and
            // the UI model is left unchanged.
            withdrawer.withdraw(
                WithdrawFromPathInteractor.Request(
                    pathId = pathId.toId(),
                    sessionId = data.pathSession!!.id,
                    isEnabled = false,
                )
            )
        }
    }

    fun onWithdraw() {
        // in case we already started a withdraw process don't kick in twice
        if (_uiModel.value !is PathDescriptionUiModel.Content ||
            (_uiModel.value as PathDescriptionUiModel.Content).header.session?.canWithdraw != true ||
            (_uiModel.value as PathDescriptionUiModel.Content).header.action == PathDescriptionUiModel.Content.Header.Action.Loading
        ) {
            return
        }

        // Disables withdraw before the request starts; the guard above checks this flag to ignore
        // a second tap.
        val previousContent = _uiModel.value as PathDescriptionUiModel.Content
        _uiModel.value = previousContent.copy(
            header = previousContent.header.copy(
                session = previousContent.header.session!!.copy(canWithdraw = false)
            )
        )

        // On success the whole screen reloads; on failure the captured content is restored.
        launch {
            when (
                withdrawer.withdraw(
                    WithdrawFromPathInteractor.Request(
                        pathId = pathId.toId(),
                        sessionId = data.pathSession!!.id,
                        isEnabled = true,
                    )
                )
            ) {
                is WithdrawFromPathInteractor.Response.Success -> start(pathId)
                WithdrawFromPathInteractor.Response.Failure -> handleWithdrawFailed(previousContent)
            }
        }
    }

    /**
     * A tracked requirement with the same id and step type is opened directly. Otherwise the click
     * goes through onStepClick, which checks accessibility first.
     */
    fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        val requirement = getRequirement(trainingUiModel.trainingId)
        if (requirement != null && navigateToStep(requirement.type, requirement.id) != null) {
            return
        } else {
            onStepClick(trainingUiModel.trainingId.id)
        }
    }

    private fun getRequirement(trainingId: TrainingId): PathTracking.Requirement? =
        data.pathTracking.requirements.firstOrNull {
            it.id == trainingId.id && it.type == trainingId.type.toStepType()
        }

    fun onClassroomClick(id: String) {
        onStepClick(id)
    }

    /**
     * Navigates to the check-in, the attendance sheets or the slot selection of the clicked slot.
     */
    fun onClassroomSlotClick(
        classroomId: Id<Classroom>,
        classroomSlotId: Id<ClassroomSlot>,
    ) {
        // getValue throws if the classroom id has no entry in classroomSlots. A slot id that is
        // not in the list gives null, which never redirects.
        val selectedSlot = data.detailedPath.classroomSlots
            .getValue(classroomId.raw)
            .firstOrNull { it.id == classroomSlotId }

        val pathId = data.detailedPath.path.id

        val pathSessionId = data.pathSession?.id

        val attendanceSheets = data.detailedPath.attendanceSheets[classroomId]
        when {
            // Check-in comes first. When some sheet is open and awaiting attendance, a classroom
            // with exactly one sheet opens check-in directly, and two or more sheets open the
            // multi-sheet list. Otherwise, slot selection needs a path session. If neither case
            // holds, the click does nothing.
            hasOpenPendingAttendanceSheets(attendanceSheets) && !attendanceSheets.isNullOrEmpty() -> when (attendanceSheets.size) {
                1 -> navigateToClassroomCheckIn(attendanceSheets.first().attendanceSheetId.toId())
                else -> navigateToMultiSheets(classroomSlotId)
            }
            selectedSlot.shouldRedirectToSlotSelection() && pathSessionId != null ->
                navigateToSlotSelection(
                    pathId = pathId,
                    pathSessionId = pathSessionId,
                    classroomId = classroomId,
                )
        }
    }

    /**
     * True only when some sheet is open and still awaits the learner's attendance; a null list
     * gives false.
     */
    private fun hasOpenPendingAttendanceSheets(
        attendanceSheets: List<LearnerAttendanceSheet>?,
    ) = attendanceSheets?.any {
        it.status == LearnerAttendanceSheet.Status.Open &&
            it.learnerStatus == LearnerAttendanceSheet.LearnerStatus.AttendancePending
    } == true

    /**
     * The interactor's result is not used, and the UI model is not refreshed here.
     */
    fun onRSVPAnswerTap(classroomSlotId: Id<ClassroomSlot>, going: Boolean) = launch {
        rsvpToSlotInteractor(classroomSlotId, going)
    }

    private fun navigateToClassroomCheckIn(attendanceSheetId: Id<ClassroomSlot.AttendanceSheet>) = launch {
        _navigation.emit(ClassroomNavigation.CheckIn(attendanceSheetId.raw))
    }

    private fun navigateToSlotSelection(
        pathId: Id<IPath>,
        pathSessionId: Id<PathSession>,
        classroomId: Id<Classroom>,
    ) = launch {
        _navigation.emit(
            PathNavigation.SlotSelection(
                pathId = pathId.raw,
                pathSessionId = pathSessionId.raw,
                classroomIdToScroll = classroomId.raw,
            )
        )
    }

    private fun navigateToMultiSheets(
        classroomSlotId: Id<ClassroomSlot>,
    ) = launch {
        _navigation.emit(ClassroomNavigation.MultiSheets(classroomSlotId.raw))
    }

    /**
     * An accessible step navigates. An inaccessible step sets an error text on the content
     * instead, and nothing happens if content is not being shown.
     */
    private fun onStepClick(stepId: String) {
        val stepTracking = data.pathTracking.getStepTracking(stepId)
        if (stepTracking.accessibility is PathTracking.Accessibility.Accessible) {
            navigateToStep(stepTracking.step.type, stepTracking.step.id)
        } else {
            val content = _uiModel.value as? PathDescriptionUiModel.Content ?: return
            _uiModel.value = content.copy(
                inaccessibleError = uiModelMapper.getAccessibilityErrorText(stepTracking.accessibility)
            )
        }
    }

    /**
     * Does nothing when the path has no certification.
     */
    fun onCertificateCellTap() {
        val certification = data.detailedPath.certification ?: return
        val learnerId = data.pathTracking.learnerId

        launch {
            _navigation.emit(CertificateNavigation.Certification(certification.uid, learnerId, pathId))
        }
    }

    /**
     * Sets a flag that the UI resets through onCertificateNotAvailableMessageShown.
     */
    fun onDisabledCertificateCellTap() {
        val previousContent = _uiModel.value as? PathDescriptionUiModel.Content ?: return

        _uiModel.value = previousContent.copy(
            certificateNotAvailableError = true,
        )
    }

    fun onUserActionErrorShown() {
        val previousContent = _uiModel.value as? PathDescriptionUiModel.Content ?: return

        _uiModel.value = previousContent.copy(
            userActionError = null,
        )
    }

    fun onInaccessibleErrorShown() {
        val previousContent = _uiModel.value as? PathDescriptionUiModel.Content ?: return
        _uiModel.value = previousContent.copy(
            inaccessibleError = null,
        )
    }

    fun onCertificateNotAvailableMessageShown() {
        val previousContent = _uiModel.value as? PathDescriptionUiModel.Content ?: return
        _uiModel.value = previousContent.copy(
            certificateNotAvailableError = false,
        )
    }

    /**
     * index selects a pair in the header's translations, whose second value is the language.
     * Success reloads with newLangSelected set to true.
     */
    fun onLanguageSelectedAt(index: Int) {
        val previousContent = _uiModel.value as? PathDescriptionUiModel.Content ?: return
        launch {
            when (
                val response = updateLanguageInteractor.execute(
                    UpdateLanguageInteractor.Request(
                        language = previousContent.header.translations[index].second,
                        pathId = data.detailedPath.path.id,
                        pathSessionId = data.pathSession?.id,
                    )
                )
            ) {
                is UpdateLanguageInteractor.Response.Success -> start(pathId, true)
                is UpdateLanguageInteractor.Response.Failure -> _uiModel.value = mapToUiModel(response.error)
            }
        }
    }

    /**
     * Assessment steps do not navigate.
     */
    private fun navigateToStep(stepType: Path.Step.Type, stepId: String) = when (stepType) {
        Path.Step.Type.Course -> navigateToCourse(stepId)
        Path.Step.Type.Path -> navigateToPath(stepId)
        Path.Step.Type.Classroom -> navigateToClassroom(stepId)
        Path.Step.Type.Assessment -> {
            // nothing
        }
    }

    /**
     * A course opens only within a tracked session; without a session id nothing is emitted.
     */
    private fun navigateToCourse(courseId: String) = launch {
        val sessionId = data.pathTracking.sessionId ?: return@launch
        _navigation.emit(CourseNavigation.PathCourse(courseId, sessionId))
    }

    private fun navigateToPath(pathId: String) = launch {
        _navigation.emit(PathNavigation.Path(pathId))
    }

    /**
     * Uses the pathId field set by start, together with the given classroom id.
     */
    private fun navigateToClassroom(classroomId: String) = launch {
        _navigation.emit(PathStepsNavigation.PathSteps(pathId, classroomId))
    }
}
