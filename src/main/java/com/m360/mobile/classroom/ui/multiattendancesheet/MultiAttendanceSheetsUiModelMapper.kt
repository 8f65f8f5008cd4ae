/*
 * Turns a successful attendance-sheets response into screen content. Each enriched sheet becomes a
 * check-in row named after the response's user. Its slot details come from toUiModel, and its
 * status comes from the learner's own sheet.
 */
package com.m360.mobile.classroom.ui.multiattendancesheet

import com.m360.mobile.classroom.core.entity.LearnerAttendanceSheet
import com.m360.mobile.classroom.core.interactor.GetMultiAttendanceSheetsInteractor.Response
import com.m360.mobile.classroom.ui.checkIn.CheckInUiModel
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class MultiAttendanceSheetsUiModelMapper {
    /**
     * This needs at least one enriched sheet, because first() throws on an empty list; the title
     * is the first sheet's slot name.
     */
    fun map(response: Response.Success) = MultiAttendanceSheetsUiModel.Content(
        topBarTitle = response.enrichedAttendanceSheetWithInstructors.first().attendanceSheet.slot.name,
        attendanceSheets = response.enrichedAttendanceSheetWithInstructors.map {
            it.map(username = response.username)
        },
        isRefreshing = false,
    )

    private fun Response.Success.EnrichedAttendanceSheet.map(username: String) = CheckInUiModel(
        name = username,
        slot = attendanceSheet.slot.toUiModel(
            instructors = instructors,
            learnerAttendanceSheet = learnerAttendanceSheet,
        ),
        isError = false,
        status = learnerAttendanceSheet.checkInStatus(),
    )

    /**
     * A Present learner shows as checked in whatever the sheet status is. Otherwise an Open sheet
     * allows check-in, and any other status gives the unavailable error. For example, an absent
     * learner on an Open sheet gets CheckInIsOpen.
     */
    private fun LearnerAttendanceSheet.checkInStatus() = when (learnerStatus) {
        LearnerAttendanceSheet.LearnerStatus.Present -> CheckInUiModel.CheckInStatus.CheckedIn()
        else -> when (status) {
            LearnerAttendanceSheet.Status.Open -> CheckInUiModel.CheckInStatus.CheckInIsOpen
            else -> CheckInUiModel.CheckInStatus.Error(
                icon = Drawables.getRes("exclamation_triangle"),
                message = Strings.get("classroom_slot_status_unavailable"),
            )
        }
    }
}
