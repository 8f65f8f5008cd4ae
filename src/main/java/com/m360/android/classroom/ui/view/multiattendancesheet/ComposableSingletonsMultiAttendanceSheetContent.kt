/*
 * Holds two composable lambdas stored as top-level values, so each is created once and reused. One
 * draws a back-arrow icon with the close string as its label. The other renders the
 * multi-attendance sheet screen from a hard-coded content model. Neither lambda keeps state. The
 * second relies on MultiAttendanceSheetView accepting a Content model along with its callback
 * parameters.
 */
package com.m360.android.classroom.ui.view.multiattendancesheet

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m360.android.classroom.R
import com.m360.mobile.classroom.ui.checkIn.AttendanceSlotUiModel
import com.m360.mobile.classroom.ui.checkIn.CheckInUiModel
import com.m360.mobile.classroom.ui.multiattendancesheet.MultiAttendanceSheetsUiModel
import com.m360.mobile.id.toId

/**
 * The icon is the auto-mirrored ArrowBack, which Compose flips in right-to-left layouts. Its
 * accessibility description comes from R.string.close, so screen readers announce a close action
 * even though the picture is a back arrow.
 */
internal val closeIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.close)
    )
}

/**
 * Builds a Content model with three identical check-in entries, each with check-in open and the
 * unnamed boolean argument set to false. It then passes the model to MultiAttendanceSheetView with
 * callbacks that do nothing, so taps, retries, refreshes, location and code entry have no effect
 * here. The slot title is long enough to wrap across lines.
 */
internal val sheetPreviewLambda: @Composable () -> Unit = {
    val model = MultiAttendanceSheetsUiModel.Content(
        topBarTitle = "Course Title",
        attendanceSheets = listOf(
            CheckInUiModel(
                name = "Alex Sample",
                slot = AttendanceSlotUiModel(
                    attendanceSheetId = "".toId(),
                    title = "Classroom slot title that goes across two lines",
                    date = "01/10/2022 11:00 AM – 2:00 PM (Europe/France)",
                    instructor = "Sam Example",
                    location = "Sample room, 1 Example Street, Example City",
                    isHyperlink = false
                ),
                false,
                CheckInUiModel.CheckInStatus.CheckInIsOpen
            ),
            CheckInUiModel(
                name = "Alex Sample",
                slot = AttendanceSlotUiModel(
                    attendanceSheetId = "".toId(),
                    title = "Classroom slot title that goes across two lines",
                    date = "01/10/2022 11:00 AM – 2:00 PM (Europe/France)",
                    instructor = "Sam Example",
                    location = "Sample room, 1 Example Street, Example City",
                    isHyperlink = false
                ),
                false,
                CheckInUiModel.CheckInStatus.CheckInIsOpen
            ),
            CheckInUiModel(
                name = "Alex Sample",
                slot = AttendanceSlotUiModel(
                    attendanceSheetId = "".toId(),
                    title = "Classroom slot title that goes across two lines",
                    date = "01/10/2022 11:00 AM – 2:00 PM (Europe/France)",
                    instructor = "Sam Example",
                    location = "Sample room, 1 Example Street, Example City",
                    isHyperlink = false
                ),
                false,
                CheckInUiModel.CheckInStatus.CheckInIsOpen
            )
        )
    )
    MultiAttendanceSheetView(
        uiModel = model,
        onBack = {},
        refresh = {},
        onRetry = {},
        onLocation = {},
        onSecretCodeUpdated = {},
        onCheckInTap = { _, _ -> },
    )
}
