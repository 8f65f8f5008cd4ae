/*
 * Describes the attendance sheet screen as loading, content or a whole-screen error; content
 * further chooses between check-in, an inline error or a notification about one slot.
 */
package com.m360.mobile.classroom.ui.attendancesheet

import com.m360.mobile.classroom.ui.checkIn.AttendanceSlotUiModel
import com.m360.mobile.classroom.ui.checkIn.CheckInUiModel
import com.m360.mobile.design.ErrorUiModel

sealed class AttendanceSheetUiModel {
    data object Loading : AttendanceSheetUiModel()

    data class Content(
        val state: State,
    ) : AttendanceSheetUiModel() {
        sealed class State {
            data class ToCheckIn(
                val checkInUiModel: CheckInUiModel,
            ) : State()

            /**
             * Unlike the outer Error, this stays inside Content and carries its own icon, title
             * and message rather than an ErrorUiModel.
             */
            data class Error(
                val icon: Int,
                val title: String,
                val message: String,
            ) : State()

            data class Notification(
                val icon: Int,
                val slot: AttendanceSlotUiModel,
                val title: String,
                val message: String,
                val username: String,
            ) : State()
        }
    }

    data class Error(
        val error: ErrorUiModel,
    ) : AttendanceSheetUiModel()
}
