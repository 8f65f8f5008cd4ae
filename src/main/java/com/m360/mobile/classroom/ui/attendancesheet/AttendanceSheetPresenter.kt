/*
 * Drives an attendance-sheet check-in screen by publishing one UI state through a state flow.
 * start loads the sheet and maps it into a check-in form or an error. The secret-code handlers act
 * only while that form (ToCheckIn inside Content) is showing: they toggle the wrong-code flag or
 * replace the form with a success or closed notification. The top-level functions turn the loaded
 * sheet's slot into display fields, including a period string.
 */
package com.m360.mobile.classroom.ui.attendancesheet

import com.m360.mobile.classroom.core.entity.AttendanceSheet
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.core.interactor.CheckInToAttendanceSheetInteractor
import com.m360.mobile.classroom.core.interactor.GetAttendanceSheetInteractor
import com.m360.mobile.classroom.ui.attendancesheet.AttendanceSheetUiModel.Content
import com.m360.mobile.classroom.ui.attendancesheet.AttendanceSheetUiModel.Content.State.Notification
import com.m360.mobile.classroom.ui.attendancesheet.AttendanceSheetUiModel.Content.State.ToCheckIn
import com.m360.mobile.classroom.ui.checkIn.AttendanceSlotUiModel
import com.m360.mobile.classroom.ui.checkIn.CheckInUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.isInSameDayAs
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatShortDate
import com.m360.mobile.util.ui.formatShortDateTime
import com.m360.mobile.util.ui.formatShortTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AttendanceSheetPresenter(
    uiScope: CoroutineScope,
    private val getAttendanceSheet: GetAttendanceSheetInteractor,
    private val checkInToAttendanceSheet: CheckInToAttendanceSheetInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
) : CoroutineScope by uiScope {

    /**
     * Written only by start. onSecretCodeValidated reads it, but that handler returns early unless
     * a Content state exists, and only start produces one, so in practice the id is set before it
     * is read.
     */
    private lateinit var attendanceSheetId: String

    private val _uiModel = MutableStateFlow<AttendanceSheetUiModel>(AttendanceSheetUiModel.Loading)
    /**
     * Read-only view for the UI; all writes go through _uiModel.
     */
    public val uiModel: KmpStateFlow<AttendanceSheetUiModel> = KmpStateFlow(_uiModel)

    public fun start(attendanceSheetId: String) = launch {
        this@AttendanceSheetPresenter.attendanceSheetId = attendanceSheetId
        // Reset to Loading first, so restarting with another id shows loading rather than the
        // previous sheet's form while the request runs.
        _uiModel.value = AttendanceSheetUiModel.Loading
        _uiModel.value = when (val response = getAttendanceSheet(attendanceSheetId)) {
            is GetAttendanceSheetInteractor.Response.Success -> toUiModel(response)
            is GetAttendanceSheetInteractor.Response.Failure -> {
                val errorUiModel = errorUiModelMapper.mapError(response.error)
                AttendanceSheetUiModel.Error(errorUiModel)
            }
        }
    }

    // Clears the wrong-code flag while the user edits the code
    public fun onSecretCodeUpdated() = launch {
        // Calls made while loading, after an error, or once a notification has replaced the form
        // are ignored by these two casts.
        val contentState = _uiModel.value as? Content ?: return@launch
        val toCheckIn = contentState.state as? ToCheckIn ?: return@launch
        _uiModel.value = Content(toCheckIn.copy(checkInUiModel = toCheckIn.checkInUiModel.copy(isError = false)))
    }

    public fun onSecretCodeValidated(code: String) = launch {
        val contentState = _uiModel.value as? Content ?: return@launch
        val toCheckIn = contentState.state as? ToCheckIn ?: return@launch
        // Each response replaces the whole state. Success and closed check-in both swap the form
        // for a Notification that reuses the form's slot and name. After that the ToCheckIn cast
        // fails, so later code submissions do nothing.
        _uiModel.value = when (val response = checkInToAttendanceSheet(attendanceSheetId, code)) {
            is CheckInToAttendanceSheetInteractor.Response.Success -> {
                Content(
                    Notification(
                        icon = Drawables.getRes("ic_calendar_check"),
                        slot = toCheckIn.checkInUiModel.slot,
                        title = Strings.format("attendance_sheet_congrats_title", toCheckIn.checkInUiModel.name),
                        message = Strings.get("attendance_sheet_congrats_subtitle"),
                        username = toCheckIn.checkInUiModel.name,
                    ),
                )
            }

            is CheckInToAttendanceSheetInteractor.Response.WrongCheckInCode -> {
                // Keeps the form and the entered context but raises the error flag;
                // onSecretCodeUpdated clears it on the next edit.
                Content(
                    toCheckIn.copy(
                        checkInUiModel = toCheckIn.checkInUiModel.copy(isError = true),
                    ),
                )
            }

            is CheckInToAttendanceSheetInteractor.Response.ClosedCheckIn -> {
                Content(
                    Notification(
                        icon = Drawables.getRes("ic_calendar"),
                        slot = toCheckIn.checkInUiModel.slot,
                        title = Strings.get("attendance_sheet_closed_error_title"),
                        message = Strings.get("attendance_sheet_closed_error_message"),
                        username = toCheckIn.checkInUiModel.name,
                    ),
                )
            }

            is CheckInToAttendanceSheetInteractor.Response.Failure -> {
                val errorUiModel = errorUiModelMapper.mapError(response.error)
                AttendanceSheetUiModel.Error(errorUiModel)
            }
        }
    }
}

/**
 * The form always starts with no error flag and in CheckingIn status.
 */
private fun toUiModel(success: GetAttendanceSheetInteractor.Response.Success) = Content(
    ToCheckIn(
        CheckInUiModel(
            name = success.username,
            slot = success.attendanceSheet.slot.toUiModel(
                attendanceSheetId = success.attendanceSheet.id,
                instructors = success.instructors,
            ),
            isError = false,
            status = CheckInUiModel.CheckInStatus.CheckingIn,
        ),
    ),
)

private fun AttendanceSheet.Slot.toUiModel(attendanceSheetId: Id<ClassroomSlot.AttendanceSheet>, instructors: Map<Id<IUser>, User>) =
    AttendanceSlotUiModel(
        attendanceSheetId = attendanceSheetId,
        title = name,
        date = mapPeriod(),
        instructor = team.firstOrNull()?.let { instructors[it.toId()]?.name } ?: "",
        location = location,
        isHyperlink = isVirtual,
    )

private fun AttendanceSheet.Slot.mapPeriod(): String =
    if (startDate.isInSameDayAs(endDate)) {
        val day = startDate.formatShortDate()
        val startTime = startDate.formatShortTime()
        val endTime = endDate.formatShortTime()
        Strings.format("paths_sessionSameDay", day, startTime, endTime)
    } else {
        val startDate = startDate.formatShortDateTime()
        val endDate = endDate.formatShortDateTime()
        Strings.format("paths_sessionStartEnd", startDate, endDate)
    }
