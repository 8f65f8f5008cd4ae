/*
 * Renders one remindable user as a tappable row with a checkbox, and supplies sample data for a
 * preview. RemindableUserCell keeps no state: it reads the user's enabled and selected flags to
 * drive the checkbox and the row-wide click, and reports the requested new state through
 * onChecked. The checkbox only changes when the caller passes back a user with an updated selected
 * value. defaultUsers builds three sample users, and RemindableUserPreview stacks them in a Column
 * inside M360Theme.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.toCompose
import com.m360.mobile.design.Colors
import com.m360.mobile.id.toId
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.managerdashboard.ui.item.view.Chip
import com.m360.mobile.managerdashboard.ui.item.view.Image
import com.m360.mobile.managerdashboard.ui.pathdashboard.PathDashboardUiModel.RemindableUser
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.ui.Drawables

@Composable
fun RemindableUserCell(
    user: RemindableUser,
    onChecked: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row acts as a checkbox, so a tap anywhere toggles selection; when enabled is false
    // the click is turned off, matching the disabled checkbox.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(M360Theme.colors.backgroundSurfaceDefault)
            .clickable(
                enabled = user.enabled,
                role = Role.Checkbox
            ) {
                // Inverts the current flag, so selected true yields onChecked(false), the same
                // value the Checkbox itself would send through onCheckedChange.
                onChecked(!user.selected)
            }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Checked only when the user is both enabled and selected, so a disabled user whose
        // selected is true, like the second preview user, shows unchecked.
        Checkbox(
            checked = user.enabled && user.selected,
            onCheckedChange = onChecked,
            enabled = user.enabled,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Image(user.image)
        Spacer(modifier = Modifier.width(8.dp))
        // The weight gives the FlowRow the remaining width; if the text column and the chip don't
        // fit on one line, the chip wraps below, and its top padding separates it.
        FlowRow(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Column {
                // The title and subtitle both switch to the disabled colour when the user is not
                // enabled, matching the greyed-out checkbox.
                Text(
                    user.title,
                    style = M360Theme.typography.label,
                    color = if (user.enabled) {
                        M360Theme.colors.foregroundNeutralBold
                    } else {
                        M360Theme.colors.foregroundNeutralDisabled
                    },
                )
                Text(
                    user.subtitle,
                    style = M360Theme.typography.mediumCaptionRegular,
                    color = if (user.enabled) {
                        M360Theme.colors.foregroundNeutralSubtle
                    } else {
                        M360Theme.colors.foregroundNeutralDisabled
                    }
                )
            }
            // The chip appears only when status is non-null; its design colours are converted to
            // Compose colours.
            user.status?.let { status ->
                Chip(
                    text = status.title,
                    iconRes = status.icon,
                    contentColor = status.foregroundColor.toCompose(),
                    backgroundColor = status.backgroundColor.toCompose(),
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
        }
    }
}

/**
 * The value function is composable, so the sample data is built inside the preview's composition.
 */
val defaultUsers: PreviewParams.Data<List<RemindableUser>> = object : PreviewParams.Data<List<RemindableUser>> {
    @Composable
    override fun value() = run {
        val user = RemindableUser(
            id = "1",
            title = "Robin Finch",
            subtitle = "Completion: 75%",
            selected = true,
            enabled = true,
            image = DashboardListItemUiModel.Content.Image.Avatar(
                mediaContent = MediaContent(
                    entityId = "".toId<Any>(),
                    remote = null,
                    local = null,
                )
            ),
            status = DashboardListItemUiModel.Content.Tag(
                icon = Drawables.getRes("ic_clock"),
                title = "Ends in 16 days",
                foregroundColor = Colors.foregroundWarningDefault,
                backgroundColor = Colors.backgroundWarningSubtleDefault,
            ),
        )
        // The three entries cover enabled and selected, disabled and selected, and disabled and
        // unselected; the copies drop the status, so only the first row shows a chip.
        val user2 = user.copy(id = "2", enabled = false, status = null)
        listOf(
            user,
            user2,
            user2.copy(id = "3", selected = false),
        )
    }
}

@Preview
@Composable
private fun RemindableUserPreview() {
    M360Theme {
        Column {
            // Each sample gets a no-op onChecked, so taps in the preview never change what is
            // shown.
            defaultUsers.value().forEach { user ->
                RemindableUserCell(
                    user = user,
                    onChecked = {},
                )
            }
        }
    }
}
