/*
 * Renders tappable RSVP choice segments that are meant to sit side by side in a row and read as
 * one pill-shaped control. RsvpOptionView draws one segment. Its clip shape comes from the
 * segment's position, and the selected flag picks the background, icon and text colours. YesOption
 * and NoOption fix the icon, label and position of the two outer segments. Selection state is not
 * held here: the caller passes selected and reacts to onClick. The previews show single segments
 * and rows of two or three segments split by 2dp spacers.
 */
package com.m360.android.classroom.ui.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.classroom.R
import com.m360.android.design.compose.theme.M360Theme

/**
 * One segment is a 36dp-tall box with 8dp vertical padding, which leaves 20dp for content and
 * matches the icon size.
 */
@Composable
fun RsvpOptionView(
    onClick: () -> Unit,
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    position: Position,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {

    // Clip comes before clickable and background, so the ripple, touch area and fill all follow
    // the rounded shape. Clickable comes before padding, so the whole 36dp box, padding included,
    // responds to taps.
    Box(
        modifier = modifier
            .clip(buildRoundedCornerShape(position))
            .clickable(onClick = onClick)
            .background(
                if (selected) M360Theme.colors.buttonPrimary else M360Theme.colors.buttonSecondary
            )
            .height(36.dp)
            .padding(vertical = 8.dp, horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        // requiredWidth(IntrinsicSize.Min) sizes the row to its content's minimum intrinsic width
        // even if the box is narrower, and the box then centres the row.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.requiredWidth(IntrinsicSize.Min),
        ) {
            // The icon and the label take the same onButton colour, so both switch together when
            // selected changes.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(if (selected) M360Theme.colors.onButtonPrimary else M360Theme.colors.onButtonSecondary)
            )
            Spacer(Modifier.width(4.dp))
            // The label is uppercased at runtime, so the string resources need not be stored in
            // capitals.
            Text(
                stringResource(textRes).uppercase(),
                color = if (selected) {
                    M360Theme.colors.onButtonPrimary
                } else {
                    M360Theme.colors.onButtonSecondary
                },
                style = M360Theme.typography.mediumCaptionBold,
            )
        }
    }
}

/**
 * Only the outer edges get an 8dp radius: Leading rounds its start corners, Trailing rounds its
 * end corners and Center rounds none. A Yes, optional, No row therefore reads as a single pill.
 * Start and end follow layout direction, so in right-to-left layouts Leading rounds its right
 * side.
 */
private fun buildRoundedCornerShape(position: Position): RoundedCornerShape {
    return when (position) {
        Position.Leading -> RoundedCornerShape(
            topStart = 8.dp,
            topEnd = 0.dp,
            bottomEnd = 0.dp,
            bottomStart = 8.dp
        )
        Position.Center -> RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        )
        Position.Trailing -> RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 8.dp,
            bottomEnd = 8.dp,
            bottomStart = 0.dp
        )
    }
}

/**
 * Always uses Position.Leading, so it should be the first segment in a row or the rounded side
 * will face inward. onClick defaults to a no-op, which suits previews.
 */
@Composable
fun YesOption(
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    RsvpOptionView (
        onClick = onClick,
        iconRes = R.drawable.ic_check_circle,
        textRes = R.string.classroom_slot_rsvp_yes,
        position = Position.Leading,
        selected = selected,
        modifier = modifier,
    )
}

/**
 * Always uses Position.Trailing, so it belongs at the end of a row.
 */
@Composable
fun NoOption(
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    RsvpOptionView (
        onClick = onClick,
        iconRes = R.drawable.ic_cross_circle_red,
        textRes = R.string.classroom_slot_rsvp_no,
        position = Position.Trailing,
        selected = selected,
        modifier = modifier,
    )
}


// Preview Section
@Preview
@Composable
private fun YesNotSelectedPreview() {
    Row(
        modifier = Modifier
            .background(Color.Green)
            .size(width = 180.dp, height = 45.dp),
        verticalAlignment = Alignment.Top
    ){
        YesOption(selected = false)
    }
}

@Preview
@Composable
private fun NoNotSelectedPreview() {
    Row(
        modifier = Modifier
            .background(Color.Green)
            .size(width = 180.dp, height = 45.dp),
        verticalAlignment = Alignment.Top
    ){
        NoOption(selected = false)
    }
}

@Preview
@Composable
private fun RsvpOptionYesSelectedPreview() {
    Row(
        modifier = Modifier
            .background(Color.White)
            .size(width = 180.dp, height = 45.dp),
        verticalAlignment = Alignment.Top
    ){
        YesOption(selected = true)
    }
}

@Preview
@Composable
private fun RsvpOptionNoSelectedPreview() {
    Row(
        modifier = Modifier
            .background(Color.Green)
            .size(width = 180.dp, height = 45.dp),
        verticalAlignment = Alignment.Top
    ){
        NoOption(selected = true)
    }
}

/**
 * The 2dp spacers over a black background make the gaps between segments visible.
 */
@Preview
@Composable
private fun RsvpOptionTwoOptionsPreview() {
    Row(
        modifier = Modifier
            .background(Color.Black)
            .size(width = 180.dp, height = 36.dp),
        verticalAlignment = Alignment.Top
    ){
        YesOption(selected = false)
        Spacer(
            modifier = Modifier.width(2.dp),
        )
        NoOption(selected = false)
    }
}

@Preview
@Composable
private fun RsvpOptionThreeOptionsPreview() {
    Row(
        modifier = Modifier
            .background(Color.Black)
            .size(width = 300.dp, height = 36.dp),
        verticalAlignment = Alignment.Top
    ){
        YesOption(selected = true)
        Spacer(
            modifier = Modifier.width(2.dp),
        )
        // Passes onClick, icon and text positionally in the declared parameter order, and uses
        // Position.Center for a middle segment with square corners.
        RsvpOptionView(
            {},
            R.drawable.ic_question,
            R.string.optional,
            Position.Center,
            selected = false
        )
        Spacer(
            modifier = Modifier.width(2.dp),
        )
        NoOption(selected = false)
    }
}
