/*
 * Renders one classroom slot as a Compose block: a title, a clock-icon date line, an optional
 * location row whose button reports a LocationNavigation through onLocation, and an optional
 * status row. SlotView lays these out and hands each row to IconAndText, IconAndLocationButton or
 * StatusView, and StatusView picks either a button or StatusViewWithoutAction depending on the
 * state's variant. When an RSVP model is given, a divider and RsvpView are stacked under the slot
 * details; otherwise only bottom spacing is added. The previews build sample slots through
 * buildSlotUiModelForPreview to show each status and RSVP combination.
 */
package com.m360.android.classroom.ui.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.classroom.R
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.toCompose
import com.m360.mobile.classroom.navigation.LocationNavigation
import com.m360.mobile.classroom.ui.ClassroomUiModel
import com.m360.mobile.design.M360Color
import com.m360.mobile.id.toId

@Composable
fun SlotView(
    slot: ClassroomUiModel.Slot,
    rsvp: ClassroomUiModel.RSVP?,
    onLocation: (LocationNavigation) -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer column carries only top padding so the Divider below spans the full width, while
    // the inner column and RsvpView each add their own 16dp horizontal inset.
    Column(
        modifier = modifier.padding(top = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // spacedBy inserts 8dp only between children that are actually emitted, so a missing
        // location or state leaves no empty gap.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = slot.title,
                style = M360Theme.typography.mediumCaptionBold,
                color = M360Theme.colors.onBackgroundNight
            )

            IconAndText(
                icon = R.drawable.ic_clock,
                description = R.string.content_description_dates,
                text = slot.date
            )

            // Inside apply the receiver is the slot's Location, so icon, address and isVirtual
            // below are read from it; the row is emitted only when location is non-null.
            slot.location?.apply {
                IconAndLocationButton(
                    icon = icon,
                    description = R.string.content_description_location,
                    address = address,
                    onLocation = onLocation,
                    isVirtual = isVirtual
                )
            }
            // Here this is the non-null State; when state is null no status row is drawn.
            slot.state?.apply {
                StatusView(this)
            }
        }


        // With an RSVP the bottom reads 16dp gap, 1dp divider, 8dp gap, RSVP view, 8dp gap;
        // without one it is a single 16dp gap, so the slot never ends flush against what follows.
        if (rsvp != null) {
            Spacer(modifier = Modifier.height(16.dp))
            Divider(
                color = M360Theme.colors.divider,
                thickness = 1.dp
            )
            Spacer(modifier = Modifier.height(8.dp))
            RsvpView(
                rsvpModel = rsvp,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
        } else {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Shows a 20dp icon, tinted silver and described by a localized string, followed by text inset
 * 10dp; top alignment keeps the icon beside the first line when the text wraps over several lines.
 */
@Composable
internal fun IconAndText(@DrawableRes icon: Int, @StringRes description: Int, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = stringResource(description),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(M360Theme.colors.onBackgroundSilver)
        )

        Text(
            text = text,
            modifier = Modifier.padding(start = 10.dp),
            style = M360Theme.typography.mediumCaptionRegular,
            color = M360Theme.colors.onBackgroundDove
        )
    }
}

/**
 * Uses the same icon layout as IconAndText, but puts a LocationButton in place of plain text so
 * the address can be tapped; isVirtual defaults to false, which means in-person.
 */
@Composable
private fun IconAndLocationButton(
    @DrawableRes icon: Int,
    @StringRes description: Int,
    address: String,
    onLocation: (LocationNavigation) -> Unit,
    modifier: Modifier = Modifier,
    isVirtual: Boolean = false,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = stringResource(description),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(M360Theme.colors.onBackgroundSilver)
        )

        // The same address string is wrapped as Location.Virtual or Location.InPerson, and only
        // that wrapper type tells LocationButton which kind of place it is handling.
        LocationButton(
            location = if (isVirtual) Location.Virtual(address) else Location.InPerson(address),
            onLocation = onLocation,
            modifier = Modifier.padding(start = 10.dp)
        )
    }
}

/**
 * Exhaustive over the two State variants, and both upper-case their text. WithAction becomes a
 * borderless M360Button that calls onTap, padded 8dp on top; WithoutAction becomes an
 * icon-and-label row padded 16dp on top and 1dp at the start. Colours arrive as M360Color and are
 * converted with toCompose.
 */
@Composable
private fun StatusView(state: ClassroomUiModel.Slot.State) {
    when (state) {
        is ClassroomUiModel.Slot.State.WithAction -> {
            M360Button(
                text = state.text.uppercase(),
                onClick = state.onTap,
                backgroundColor = state.backgroundColor.toCompose(),
                textColor = state.textColor.toCompose(),
                borderColor = Color.Transparent,
                modifier = Modifier.padding(top = 8.dp)
            )
        }
        is ClassroomUiModel.Slot.State.WithoutAction -> {
            StatusViewWithoutAction(
                icon = state.icon,
                text = state.text.uppercase(),
                color = state.color.toCompose(),
                modifier = Modifier.padding(top = 16.dp, start = 1.dp)
            )
        }
    }
}

/**
 * The icon and the bold label share one tint colour and are centred vertically, with a 6dp gap
 * between them.
 */
@Composable
private fun StatusViewWithoutAction(
    @DrawableRes icon: Int,
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            colorFilter = ColorFilter.tint(color)
        )

        Text(
            text = text,
            modifier = Modifier.padding(start = 6.dp),
            style = M360Theme.typography.mediumCaptionBold,
            color = color
        )
    }
}

/**
 * Shows IconAndText alone with a long sample address, so its wrapping next to the top-aligned icon
 * can be checked.
 */
@Preview
@Composable
private fun IconAndTextPreview() {
    M360Theme {
        IconAndText(
            icon = R.drawable.ic_pin_location,
            description = R.string.content_description_location,
            text = "Conference hall, 1 Sample Avenue, 00000 Exampleville"
        )
    }
}

/**
 * A WithAction state combined with an RSVP whose answer is UNKNOWN, which shows the status button
 * above the divider and RSVP section.
 */
@Preview
@Composable
private fun SlotWithActionPreview() {
    M360Theme {
        SlotView(
            slot = buildSlotUiModelForPreview(
                ClassroomUiModel.Slot.State.WithAction(
                    text = "Confirm",
                    onTap = {},
                    textColor = M360Color.White,
                    backgroundColor = M360Color.Primary
                )
            ),
            rsvp = ClassroomUiModel.RSVP(onYes = {}, onNo = {}, answer = ClassroomUiModel.RSVP.Answer.UNKNOWN),
            onLocation = {}
        )
    }
}

/**
 * A WithoutAction state with a null rsvp, which takes the branch that ends in a single 16dp
 * spacer.
 */
@Preview
@Composable
private fun SlotWithoutActionPreview() {
    M360Theme {
        SlotView(
            slot = buildSlotUiModelForPreview(
                ClassroomUiModel.Slot.State.WithoutAction(
                    icon = R.drawable.ic_check_circle_light,
                    text = "EVALUATION",
                    color = M360Color.Primary
                )
            ),
            rsvp = null,
            onLocation = {}
        )
    }
}

/**
 * A WithoutAction state combined with an RSVP already answered YES, which shows the icon-and-label
 * status together with the RSVP section.
 */
@Preview
@Composable
private fun SlotWithoutActionRSVPPreview() {
    M360Theme {
        SlotView(
            slot = buildSlotUiModelForPreview(
                ClassroomUiModel.Slot.State.WithoutAction(
                    icon = R.drawable.ic_times_circle_dark,
                    text = "ABSENT",
                    color = M360Color.Secondary
                )
            ),
            rsvp = ClassroomUiModel.RSVP(onYes = {}, onNo = {}, answer = ClassroomUiModel.RSVP.Answer.YES),
            onLocation = {}
        )
    }
}

/**
 * Builds a slot with fixed title, date and in-person location values, so the previews differ only
 * in the State passed in.
 */
internal fun buildSlotUiModelForPreview(state: ClassroomUiModel.Slot.State) = ClassroomUiModel.Slot(
    id = "id".toId(),
    title = "Classroom slot",
    date = "Du 21 mars au 31 juillet 2020",
    location = ClassroomUiModel.Slot.Location(
        icon = R.drawable.ic_pin_location,
        address = "Conference hall, 1 Sample Avenue, 00000 Exampleville",
        isVirtual = false
    ),
    state =  state
)
