/*
 * Renders one attendance slot as a vertical column: a title clipped to two lines, a clock row with
 * the date, a location row and, when present, an instructor row. SlotView reads the fields of
 * AttendanceSlotUiModel and hands them to private row composables. The location row picks both its
 * icon and its Location kind from the same isHyperlink flag, so the two always match. Taps on the
 * location go to LocationButton, which receives the caller's onLocation callback as passed in.
 */
package com.m360.android.classroom.ui.view.checkin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.classroom.R
import com.m360.android.classroom.ui.view.Location
import com.m360.android.classroom.ui.view.LocationButton
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.id.toId
import com.m360.mobile.classroom.navigation.LocationNavigation
import com.m360.mobile.classroom.ui.checkIn.AttendanceSlotUiModel

@Composable
fun SlotView(
    slot: AttendanceSlotUiModel,
    onLocation: (LocationNavigation) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Rows are spaced 10dp apart, and the caller's modifier applies only to this outer column, not
    // to the rows inside it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Title(slot.title)
        SlotViewItem(icon = painterResource(R.drawable.ic_clock), label = slot.date)
        LocationViewItem(
            location = slot.location,
            onLocation = onLocation,
            isHyperlink = slot.isHyperlink,
        )
        // The instructor row is skipped when instructor is null or empty, but a blank string such
        // as " " still produces a row.
        slot.instructor?.takeIf { it.isNotEmpty() }?.let { instructor ->
            SlotViewItem(icon = painterResource(R.drawable.ic_trainer), label = instructor)
        }
    }
}

@Composable
private fun Title(title: String) {
    // Titles longer than two lines are cut with an ellipsis, while the other labels have no line
    // limit.
    Text(
        text = title,
        color = M360Theme.colors.onBackgroundNight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = M360Theme.typography.mediumCaptionBold,
    )
}

/**
 * A generic icon-and-text row. The label doubles as the icon's content description, and the tint
 * gives any drawable the theme's silver colour.
 */
@Composable
private fun SlotViewItem(icon: Painter, label: String) {
    // Top alignment keeps the icon beside the first line when a long label wraps.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = icon,
            contentDescription = label,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(M360Theme.colors.onBackgroundSilver),
        )
        Text(
            text = label,
            color = M360Theme.colors.onBackgroundDove,
            style = M360Theme.typography.mediumCaptionRegular,
        )
    }
}

@Composable
private fun LocationViewItem(
    location: String,
    onLocation: (LocationNavigation) -> Unit,
    isHyperlink: Boolean = false,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = mapLocationIcon(isHyperlink),
            contentDescription = location,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(M360Theme.colors.onBackgroundSilver),
        )
        // When isHyperlink is true the string is wrapped as Location.Virtual and shown with the
        // link icon; otherwise it becomes Location.InPerson with the pin icon.
        LocationButton(
            location = if (isHyperlink) {
                Location.Virtual(location)
            } else {
                Location.InPerson(location)
            },
            onLocation = onLocation,
        )
    }
}

@Composable
private fun mapLocationIcon(isHyperlink: Boolean): Painter = if (isHyperlink) {
    painterResource(R.drawable.ic_link)
} else {
    painterResource(R.drawable.ic_pin_location)
}

// region Preview

@Composable
@Preview
private fun SlotPreview() = M360Theme {
    // The sample slot has isHyperlink true and a non-empty instructor, so the preview shows the
    // link icon and the instructor row, and its click callback does nothing.
    AttendanceSlotUiModel(
        attendanceSheetId = "".toId(),
        title = "Digital Leadership for Theater",
        location = "https://www.google.com/search?q=rennes+location&rlz=1C5CHFA_enFR1051FR1051&oq=rennes+location&aqs=chrome.0.69i59j0i512l4j69i60l3.1175j0j3&sourceid=chrome&ie=UTF-8",
        isHyperlink = true,
        date = "Wed 17 Dec 2025, 07:45 my - 10:45 am",
        instructor = "Jane Doe and John Roe"
    ).let { SlotView(it, {}) }
}

// endregion
