package com.m360.mobile.path.ui.sessionselection

import com.m360.mobile.classroom.core.entity.ClassroomSlots
import com.m360.mobile.classroom.ui.SessionSummaryUiModel
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathSessionWithClassrooms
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
 * Freshly mapped content always has isRefreshing false; the refresh flag is set elsewhere.
 */
private fun List<PathSessionWithClassrooms>.toUiModel(
    lang: String,
    isEnrollmentPluginEnabled: Boolean,
): SessionSelectionUiModel.Content = SessionSelectionUiModel.Content(
    sessions = map { it.toUiModel(lang, isEnrollmentPluginEnabled) },
    isRefreshing = false,
)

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
            isLiveOrReplay = pathSession.runningStatus in listOf(
                PathSession.Status.Running,
                PathSession.Status.Ended,
            ),
            isOnReplay = pathSession.runningStatus == PathSession.Status.Ended,
            dateText = TimeToTextMapper().getDurationText(pathSession.startDate, DurationTextMode.Medium),
            datesText = Pair(pathSession.startDate, pathSession.endDate).mapSessionDates(),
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
    first.formatLongDate()
} else {
    Strings.format("session_selection_classroom_dates", first.formatShortDate(), second.formatShortDate())
}

private fun Pair<Timestamp, Timestamp>.mapClassroomTimes(): String = Strings.format("session_selection_classroom_times", first.formatShortTime(), second.formatShortTime())
