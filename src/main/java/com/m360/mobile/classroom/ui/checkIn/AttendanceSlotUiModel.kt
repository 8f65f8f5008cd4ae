/*
 * Holds the display data for one attendance slot, tied to its attendance sheet by id.
 */
package com.m360.mobile.classroom.ui.checkIn

import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.id.Id

data class AttendanceSlotUiModel(
    val attendanceSheetId: Id<ClassroomSlot.AttendanceSheet>,
    val title: String,
    val date: String,
    val instructor: String?,
    val location: String,
    val isHyperlink: Boolean,
    val checkInStatus: CheckInStatus? = null,
) {
    enum class CheckInStatus {
        CheckedIn,
        Available,
        NotApplicable,
    }
}
