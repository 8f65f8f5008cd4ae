/*
 * Loads the sessions of one path, shows them as a Loading, Content or Error model on a state flow,
 * and turns the user's choice of a session into an enrollment or a navigation event. start must
 * run first: it sets the lateinit pathId and begins the first fetch, and each successful fetch
 * refills the cached session list and the enrollment-plugin flag. onAction finds the chosen
 * session in that cache and sends it to self-enrollment, a built-in enrollment request or the
 * external plugin screen. Success emits a navigation event, and failure replaces the model with an
 * Error. The top-level mappers build session, classroom and slot UI models with localized titles
 * and formatted date and time labels.
 */
package com.m360.mobile.path.ui.sessionselection

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigation
import com.m360.mobile.id.Id
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathSessionWithClassrooms
import com.m360.mobile.path.core.interactor.GetSessionsInteractor
import com.m360.mobile.path.core.interactor.RequestEnrollInteractor
import com.m360.mobile.path.core.interactor.SelfEnrollToPathInteractor
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.m360.mobile.classroom.core.entity.ClassroomSlots
import com.m360.mobile.classroom.ui.SessionSummaryUiModel
import com.m360.mobile.util.DurationTextMode
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.TimeToTextMapper
import com.m360.mobile.util.isInSameDayAs
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatLongDate
import com.m360.mobile.util.ui.formatMediumDate
import com.m360.mobile.util.ui.formatShortDate
import com.m360.mobile.util.ui.formatShortTime

/**
 * Every launch runs in the caller's uiScope through delegation, so cancelling that scope also
 * cancels pending fetches and enrollment calls.
 */
class SessionSelectionPresenter(
    uiScope: CoroutineScope,
    private val getSessionsInteractor: GetSessionsInteractor,
    private val selfEnrollToPath: SelfEnrollToPathInteractor,
    private val requestEnrollInteractor: RequestEnrollInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val localeRepository: LocaleRepository,
) : CoroutineScope by uiScope {

    /**
     * It is overwritten by each successful fetch, and onAction reads it when choosing the request
     * flow, so the flow follows the latest fetch.
     */
    private var isEnrollmentPluginEnabled: Boolean = false
    /**
     * Reading this before start has run throws UninitializedPropertyAccessException, and onRefresh
     * and every enrollment path read it.
     */
    private lateinit var pathId: Id<IPath>

    private val _uiModel: MutableStateFlow<SessionSelectionUiModel> = MutableStateFlow(SessionSelectionUiModel.Loading)
    val uiModel: KmpStateFlow<SessionSelectionUiModel> = KmpStateFlow(_uiModel)

    /**
     * With the default settings there is no replay and no buffer, so an event emitted while
     * nothing collects is dropped, not delivered later.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation: KmpFlow<Navigation> = KmpFlow(_navigation)

    /**
     * This is the lookup table for onAction. It stays empty until the first successful fetch, and
     * a failed fetch leaves the previous list in place.
     */
    private var sessions: List<PathSessionWithClassrooms> = emptyList()

    fun start(pathId: Id<IPath>) {
        this.pathId = pathId
        // Setting Loading first discards any earlier content or error, so calling start again
        // shows a fresh load for the new path.
        _uiModel.update { SessionSelectionUiModel.Loading }

        launch {
            // The fetched model replaces the current one whole, whatever state it was in.
            _uiModel.update { fetchSessions() }
        }
    }

    fun onRefresh() {
        // Only Content gets the refreshing flag, and Loading or Error stay as they are during the
        // fetch. The new Content clears the flag because freshly mapped content always has
        // isRefreshing false.
        _uiModel.update { uiModel ->
            when (uiModel) {
                is SessionSelectionUiModel.Content -> uiModel.copy(isRefreshing = true)
                else -> uiModel
            }
        }

        launch {
            _uiModel.update { fetchSessions() }
        }
    }

    /**
     * It returns the model instead of setting it, so start and onRefresh share the same fetch and
     * mapping.
     */
    private suspend fun fetchSessions(): SessionSelectionUiModel {
        return when (val response = getSessionsInteractor(pathId)) {
            is GetSessionsInteractor.Response.Failure -> SessionSelectionUiModel.Error(errorUiModelMapper.mapError(response.error))
            is GetSessionsInteractor.Response.Success -> {
                // The cache is written before mapping, so the ids in the model and the ids
                // onAction searches come from the same response.
                sessions = response.sessions
                isEnrollmentPluginEnabled = response.isEnrollmentPluginEnabled
                response.sessions.toUiModel(localeRepository.currentContentLanguage, response.isEnrollmentPluginEnabled)
            }
        }
    }

    fun onAction(pathSessionId: Id<PathSession>) = launch {
        // An id missing from the cache, for example before the first fetch succeeds, does nothing.
        val session = sessions.firstOrNull { it.session.id == pathSessionId } ?: return@launch
        // Sessions with a registration request need an enrollment request instead of a direct self-enrollment
        when (session.session.registrationRequest) {
            // These are the same four modes that getAction maps to request actions, so the button
            // shown and the flow that runs stay matched only while both lists agree.
            PathSession.RegistrationRequest.AdminsCoachesInstructorsManagers,
            PathSession.RegistrationRequest.AdminsAndManagers,
            PathSession.RegistrationRequest.Instructors,
            PathSession.RegistrationRequest.Managers,
            -> {
                if (isEnrollmentPluginEnabled) {
                    onRequestPluginEnrollment(pathSessionId)
                } else {
                    onRequestEnroll(pathSessionId)
                }
            }

            else -> {
                // Every other registration mode enrolls directly.
                onRegister(pathSessionId)
            }
        }
    }

    /**
     * Each handler launches its own coroutine in the presenter scope, so onAction's coroutine
     * finishes without waiting for the network call.
     */
    private fun onRegister(pathSessionId: Id<PathSession>) = launch {
        when (val response = selfEnrollToPath.enroll(SelfEnrollToPathInteractor.Request(pathId, pathSessionId))) {
            is SelfEnrollToPathInteractor.Response.Success -> {
                // The enrollment succeeded, so the user moves on to slot selection with no
                // classroom preselected.
                navigateToSlotSelection(pathSessionId)
            }

            is SelfEnrollToPathInteractor.Response.Failure -> {
                // A failed enrollment replaces the whole list with an Error, and the list comes
                // back only after onRefresh or start.
                _uiModel.update { SessionSelectionUiModel.Error(errorUiModelMapper.mapError(response.error)) }
            }
        }
    }

    private fun onRequestEnroll(pathSessionId: Id<PathSession>) = launch {
        when (val response = requestEnrollInteractor(pathSessionId)) {
            is RequestEnrollInteractor.Response.Success -> {
                // A request is not an enrollment yet, so success returns to the path detail
                // instead of opening slot selection.
                navigateBackToPathDetail()
            }

            is RequestEnrollInteractor.Response.Failure -> {
                _uiModel.update {
                    SessionSelectionUiModel.Error(errorUiModelMapper.mapError(response.error))
                }
            }
        }
    }

    /**
     * No interactor runs here. The raw path and session ids go to the external plugin's enrollment
     * screen, which handles the request.
     */
    private fun onRequestPluginEnrollment(pathSessionId: Id<PathSession>) = launch {
        _navigation.emit(
            ExternalPluginNavigation.Enrollment(
                pathId = pathId.raw,
                pathSessionId = pathSessionId.raw,
            ),
        )
    }

    private suspend fun navigateToSlotSelection(pathSessionId: Id<PathSession>) {
        _navigation.emit(
            PathNavigation.SlotSelection(
                pathId = pathId.raw,
                pathSessionId = pathSessionId.raw,
                classroomIdToScroll = null,
            ),
        )
    }

    private suspend fun navigateBackToPathDetail() {
        _navigation.emit(
            PathNavigation.BackToPath(pathId.raw),
        )
    }
}

/**
 * Freshly mapped content always has isRefreshing false; the refresh flag is set elsewhere.
 */
private fun List<PathSessionWithClassrooms>.toUiModel(
    lang: String,
    isEnrollmentPluginEnabled: Boolean,
): SessionSelectionUiModel.Content = SessionSelectionUiModel.Content(
    sessions = map { it.toUiModel(lang, isEnrollmentPluginEnabled) },
    isRefreshing = false,
)

/**
 * Status maps to two flags: Running gives hasStarted true and hasEnded false, Ended gives both
 * true, and any other status gives both false. The title is the translation for lang, or empty
 * when it has no title.
 */
private fun PathSessionWithClassrooms.toUiModel(
    lang: String,
    isEnrollmentPluginEnabled: Boolean,
): SessionSelectionUiModel.Content.Session {
    // The start date drives both the relative duration text and the dated range.
    val pathSession = session
    return SessionSelectionUiModel.Content.Session(
        id = pathSession.id,
        summary = SessionSummaryUiModel(
            title = pathSession.translations[lang].title.orEmpty(),
            hasStarted = pathSession.runningStatus in listOf(
                PathSession.Status.Running,
                PathSession.Status.Ended,
            ),
            hasEnded = pathSession.runningStatus == PathSession.Status.Ended,
            timeBeforeStartingText = TimeToTextMapper().getDurationText(pathSession.startDate, DurationTextMode.Medium),
            date = Pair(pathSession.startDate, pathSession.endDate).mapSessionDates(),
        ),
        classrooms = classrooms.map { it.toUiModel() },
        action = getAction(isEnrollmentPluginEnabled),
        remainingSeats = pathSession.remainingSeats,
    )
}

/**
 * A session with exactly zero remaining seats is full whatever its registration mode; a null count
 * means seats are not limited here and falls through to the checks below.
 */
private fun PathSessionWithClassrooms.getAction(
    isEnrollmentPluginEnabled: Boolean,
): SessionSelectionUiModel.Content.Session.Action {
    // Set to full if none remaining seats
    if (session.remainingSeats != null &&
        session.remainingSeats == 0
    ) {
        return SessionSelectionUiModel.Content.Session.Action.FullSession
    }
    // Registration restricted to other roles goes through an enrollment request
    if (session.registrationRequest in arrayOf(
            PathSession.RegistrationRequest.AdminsCoachesInstructorsManagers,
            PathSession.RegistrationRequest.AdminsAndManagers,
            PathSession.RegistrationRequest.Instructors,
            PathSession.RegistrationRequest.Managers,
        )
    ) {
        // Restricted sessions never show Register, even when seats remain; the plugin flag only
        // picks which request flow is used.
        return if (isEnrollmentPluginEnabled) {
            SessionSelectionUiModel.Content.Session.Action.PluginEnrollmentRequest
        } else {
            SessionSelectionUiModel.Content.Session.Action.EnrollmentRequest
        }
    }
    // Otherwise, route to "regular" enrollment
    return SessionSelectionUiModel.Content.Session.Action.Register
}

/**
 * Classroom and slot order follows the source lists unchanged.
 */
private fun ClassroomSlots.toUiModel(): SessionSelectionUiModel.Content.Session.Classroom = SessionSelectionUiModel.Content.Session.Classroom(
    id = classroomId,
    title = name,
    slots = slots.map { it.toSlotUiModel() },
)

/**
 * A slot stays listed when full and is only marked unavailable.
 */
private fun ClassroomSlots.Slot.toSlotUiModel(): SessionSelectionUiModel.Content.Session.Classroom.Slot = SessionSelectionUiModel.Content.Session.Classroom.Slot(
    date = Pair(startDate, endDate).mapClassroomDates(),
    time = Pair(startDate, endDate).mapClassroomTimes(),
    address = location,
    isAvailable = !isFull,
)

private fun Pair<Timestamp, Timestamp?>.mapSessionDates(): String {
    // With no end date the label shows the start date alone, e.g. one medium date instead of a
    // start-end range.
    return second?.let { Strings.format("paths_sessionStartEnd", first.formatMediumDate(), it.formatMediumDate()) }
        ?: Strings.format("paths_sessionStartOnly", first.formatMediumDate())
}

/**
 * Slots that start and end on the same day get one long date; multi-day slots show a short start
 * and end date instead.
 */
private fun Pair<Timestamp, Timestamp>.mapClassroomDates(): String = if (first.isInSameDayAs(second)) {
    // For example, a slot from morning to evening on one day shows only that day's long date, and
    // the times come from mapClassroomTimes.
    first.formatLongDate()
} else {
    // A slot that starts on one day and ends on a later one shows a short start date and a short
    // end date.
    Strings.format("session_selection_classroom_dates", first.formatShortDate(), second.formatShortDate())
}

/**
 * The labels use only the clock times of start and end, so a multi-day slot shows its first start
 * time and last end time, and the dates come from mapClassroomDates.
 */
private fun Pair<Timestamp, Timestamp>.mapClassroomTimes(): String = Strings.format("session_selection_classroom_times", first.formatShortTime(), second.formatShortTime())
