/*
 * Describes one check-in row: the learner name, slot details, an error flag and a status that is
 * open, checked in, in progress or an error.
 */
package com.m360.mobile.classroom.ui.checkIn

import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

data class CheckInUiModel(
    val name: String,
    val slot: AttendanceSlotUiModel,
    val isError: Boolean,
    val status: CheckInStatus,
) {

    sealed interface CheckInStatus {
        data object CheckInIsOpen : CheckInStatus

        /**
         * The defaults look up the icon and the uppercased title when the object is built, so
         * CheckedIn() needs no arguments.
         */
        data class CheckedIn(
            val icon: Int = Drawables.getRes("ic_check_circle"),
            val message: String = Strings.get("attendance_sheet_button_title").uppercase(),
        ) : CheckInStatus

        data class Error(val icon: Int, val message: String) : CheckInStatus

        data object CheckingIn : CheckInStatus
    }
}
