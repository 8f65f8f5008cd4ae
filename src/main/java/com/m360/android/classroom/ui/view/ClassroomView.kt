/*
 * Renders a classroom card: a header from ClassroomMainView, then either one divider-separated row
 * per slot or a single no-slot message. The same onClick reaches the header and every slot row.
 * The one rsvp value and the onLocation callback are handed unchanged to each SlotView.
 */
package com.m360.android.classroom.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.classroom.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.classroom.navigation.LocationNavigation
import com.m360.mobile.classroom.ui.ClassroomUiModel
import com.m360.mobile.id.toId

@Composable
public fun ClassroomView(
    classroomTitle: String,
    slots: List<ClassroomUiModel.Slot>,
    rsvp: ClassroomUiModel.RSVP?,
    noSlotText: String,
    onLocation: (LocationNavigation) -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The caller's modifier is extended rather than replaced. clip = false keeps the shadow from
    // clipping the card's content to the medium shape.
    Card(
        modifier = modifier.shadow(
            elevation = 7.dp,
            shape = MaterialTheme.shapes.medium,
            clip = false
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ClassroomMainView(
                classroomTitle = classroomTitle,
                modifier = Modifier,
                onClick = onClick
            )

            // An empty list yields exactly one divider followed by NoSlotView with 16dp padding,
            // so the header is always followed by a separator.
            if (slots.isEmpty()) {
                Divider(
                    color = M360Theme.colors.divider,
                    thickness = 1.dp,
                    startIndent = 0.dp
                )

                NoSlotView(noSlotText, Modifier.padding(16.dp))
            } else {
                // Each slot draws its own leading divider, so three slots give the header followed
                // by three divider-and-row pairs, with nothing after the last row.
                slots.forEach { slot ->
                    Divider(
                        color = M360Theme.colors.divider,
                        thickness = 1.dp,
                        startIndent = 0.dp
                    )

                    // Every row is made clickable with the header's onClick, so tapping any slot
                    // acts like tapping the card.
                    SlotView(
                        slot,
                        rsvp = rsvp,
                        onLocation,
                        modifier = Modifier.clickable(onClick = onClick)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
public fun ClassroomPreview1() {
    M360Theme {
    }
}

@Preview
@Composable
public fun ClassroomPreview2() {
    M360Theme {
    }
}

/**
 * Builds a fixed sample slot in which only the state varies.
 */
@Composable
private fun SlotPreview(state: ClassroomUiModel.Slot.State): ClassroomUiModel.Slot {
    return ClassroomUiModel.Slot(
        id = "slotId".toId(),
        title = "Classroom slot",
        date = "Du 21 mars au 31 juillet 2020",
        location = ClassroomUiModel.Slot.Location(
            icon = R.drawable.ic_pin_location,
            address = "Room A, 1 Example Street, 00000 Sampleville",
            isVirtual = false
        ),
        state = state
    )
}
