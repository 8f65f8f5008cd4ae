/*
 * Turns a check-in status into one of three visuals: a success row of icon and message, a
 * full-width primary check-in button, or an error banner. CheckInStatus is the only public entry
 * point, and it picks the private renderer by status type. The enabled flag and the onCheckIn
 * callback reach only the button.
 */
package com.m360.android.classroom.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.m360.android.classroom.R
import com.m360.android.design.compose.Banner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.classroom.ui.checkIn.CheckInUiModel

/**
 * Both CheckInIsOpen and CheckingIn show the button. While checking in, the caller controls
 * whether it can be tapped again through enabled.
 */
@Composable
fun CheckInStatus(
    status: CheckInUiModel.CheckInStatus,
    enabled: Boolean,
    onCheckIn: () -> Unit
) {
    when (status) {
        is CheckInUiModel.CheckInStatus.CheckedIn -> CheckedInStatus(status)
        CheckInUiModel.CheckInStatus.CheckInIsOpen,
        CheckInUiModel.CheckInStatus.CheckingIn -> AvailableStatus(onCheckIn, enabled)
        is CheckInUiModel.CheckInStatus.Error -> NotApplicableStatus(status)
    }
}

/**
 * The icon and the message both use the theme's success color. The icon has a null content
 * description, so the message text alone carries the meaning for accessibility.
 */
@Composable
private fun CheckedInStatus(checkIn: CheckInUiModel.CheckInStatus.CheckedIn) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = checkIn.icon),
            contentDescription = null,
            tint = M360Theme.colors.success,
        )
        Text(
            text = checkIn.message,
            color = M360Theme.colors.success,
            style = M360Theme.typography.mediumCaptionBold
        )
    }
}

/**
 * fillMaxWidth is chained onto the caller's modifier, so the button always spans the available
 * width. Its label is the fixed check-in string resource.
 */
@Composable
private fun AvailableStatus(onCheckIn: () -> Unit, enabled: Boolean, modifier: Modifier = Modifier) {
    M360Button(
        onClick = onCheckIn,
        text = stringResource(id = R.string.classroom_slot_action_check_in),
        modifier = modifier.fillMaxWidth(),
        style = M360ButtonStyle.Primary,
        isEnabled = enabled,
    )
}

/**
 * Shows the status message in an error-styled Banner. The status icon is tinted with the theme's
 * foregroundReverse color and has no content description.
 */
@Composable
private fun NotApplicableStatus(status: CheckInUiModel.CheckInStatus.Error) {
    Banner(
        messageText = status.message,
        style = BannerStyle.error(),
        content = {
            Image(
                painter = painterResource(id = status.icon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(M360Theme.colors.foregroundReverse)
            )
        }
    )
}
