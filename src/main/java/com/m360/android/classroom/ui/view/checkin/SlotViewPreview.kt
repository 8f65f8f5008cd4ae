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
    // The empty id is never looked up, and isAttended false shows the not-yet-attended state.
    val model = AttendanceSlotUiModel(
        id = "".toId(),
        title = "Classroom slot title that goes across two lines",
        period = "01/10/2022 11:00 AM \u2013 2:00 PM (Europe/France)",
        trainerName = "Morgan Lindqvist",
        location = "Leonardo DaVinci room, 1 Sample Street 00000 Sampletown",
        isAttended = false
    )
    // The no-op onClick keeps taps harmless in the preview.
    SlotView(
        model = model,
        onClick = { },
        modifier = Modifier
            .padding(16.dp)
            .width(300.dp)
    )
}
