package com.m360.android.classroom.ui.view.checkin

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.mobile.classroom.ui.checkIn.AttendanceSlotUiModel
import com.m360.mobile.id.toId

@Preview
@Composable
fun SlotViewPreview() {
    // Sample data sized to test wrapping: the title and location are long enough to span lines.
    // The empty id is never looked up, and isHyperlink false shows the location as plain text.
    val model = AttendanceSlotUiModel(
        attendanceSheetId = "".toId(),
        title = "Classroom slot title that goes across two lines",
        date = "01/10/2022 11:00 AM \u2013 2:00 PM (Europe/France)",
        instructor = "Morgan Lindqvist",
        location = "Leonardo DaVinci room, 1 Sample Street 00000 Sampletown",
        isHyperlink = false
    )
    // The no-op onClick keeps taps harmless in the preview.
    SlotView(
        slot = model,
        onLocation = { },
        modifier = Modifier
            .padding(16.dp)
            .width(300.dp)
    )
}
