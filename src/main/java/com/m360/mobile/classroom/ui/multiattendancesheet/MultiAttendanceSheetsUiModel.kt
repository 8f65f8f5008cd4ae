/*
 * Screen state for several attendance sheets: loading, an error wrapping an ErrorUiModel, or
 * content with a title, one check-in row per sheet and a refresh flag.
 */
package com.m360.mobile.classroom.ui.multiattendancesheet

import com.m360.mobile.classroom.ui.checkIn.CheckInUiModel
import com.m360.mobile.design.ErrorUiModel

sealed class MultiAttendanceSheetsUiModel {
    data class Content(
        val topBarTitle: String,
        val attendanceSheets: List<CheckInUiModel>,
        val isRefreshing: Boolean = false,
    ) : MultiAttendanceSheetsUiModel()

    data object Loading : MultiAttendanceSheetsUiModel()
    data class Error(val error: ErrorUiModel) : MultiAttendanceSheetsUiModel()
}
