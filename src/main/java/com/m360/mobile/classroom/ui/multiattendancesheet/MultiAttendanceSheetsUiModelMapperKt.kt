/*
 * Builds the slot card for each check-in row from an attendance sheet slot, the learner's sheet
 * and an instructor lookup. The status, title and id come from the learner's sheet. The date text,
 * first instructor's name, location and online flag come from the slot, and mapPeriod picks one of
 * two date formats.
 */
@file:JvmName("MultiAttendanceSheetsUiModelMapperKt")

package com.m360.mobile.classroom.ui.multiattendancesheet

import com.m360.mobile.classroom.core.entity.AttendanceSheet
import com.m360.mobile.classroom.core.entity.LearnerAttendanceSheet
import com.m360.mobile.classroom.ui.checkIn.AttendanceSlotUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.isInSameDayAs
import com.m360.mobile.util.ui.formatLongDate
import com.m360.mobile.util.ui.formatShortDateTime
import com.m360.mobile.util.ui.formatShortTime
import com.m360.mobile.util.ui.Strings

internal fun AttendanceSheet.Slot.toUiModel(
    instructors: Map<Id<IUser>, User>,
    learnerAttendanceSheet: LearnerAttendanceSheet,
): AttendanceSlotUiModel {
    // This uses the same order as the mapper's row status: presence wins over an open sheet, and
    // anything else is NotApplicable.
    val checkInStatus = when {
        learnerAttendanceSheet.learnerStatus == LearnerAttendanceSheet.LearnerStatus.Present -> AttendanceSlotUiModel.CheckInStatus.CheckedIn
        learnerAttendanceSheet.status == LearnerAttendanceSheet.Status.Open -> AttendanceSlotUiModel.CheckInStatus.Available
        else -> AttendanceSlotUiModel.CheckInStatus.NotApplicable
    }
    val title = learnerAttendanceSheet.name
    val date = mapPeriod()
    // Only the first team member is used. An empty team, or an id not found in instructors, gives
    // an empty string.
    val coach = team.firstOrNull()?.let { instructors[it.toId()]?.name }.orEmpty()
    val location = location
    val isOnline = isVirtual
    return AttendanceSlotUiModel(
        attendanceSheetId = learnerAttendanceSheet.attendanceSheetId.toId(),
        title = title,
        date = date,
        instructor = coach,
        location = location,
        isHyperlink = isOnline,
        checkInStatus = checkInStatus,
    )
}

/**
 * A slot that starts and ends on the same day gives one long date with two times. Otherwise both
 * ends get a short date and time.
 */
private fun AttendanceSheet.Slot.mapPeriod() = if (startDate.isInSameDayAs(endDate)) Strings.format(
    "paths_sessionSameDay",
    startDate.formatLongDate(),
    startDate.formatShortTime(),
    endDate.formatShortTime(),
) else Strings.format(
    "paths_sessionStartEnd",
    startDate.formatShortDateTime(),
    endDate.formatShortDateTime(),
)
