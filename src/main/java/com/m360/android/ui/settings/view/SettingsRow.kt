/*
 * Builds the rows of a Compose settings screen. Each named row picks a string resource and an
 * icon, then hands off to ToggleSettingsRow or SettingsRow. ToggleSettingsRow puts a Switch in the
 * trailing slot and makes a tap on the row report the inverted value. SettingsRow lays out the
 * icon, the title and the trailing slot, adds an optional subtitle and a thin divider, and makes
 * the whole column clickable with an accessibility role. No state is held here: toggles receive
 * their value and report changes through callbacks, so a caller must feed the new value back
 * before the switch moves.
 */
package com.m360.android.ui.settings.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.R
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun DeveloperSettingsRow(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // A navigation row with a caret end icon. Both icons pass a null contentDescription, so
    // accessibility services skip them and the title text identifies the row.
    SettingsRow(
        title = stringResource(id = R.string.developer_settings),
        icon = { Icon(painter = painterResource(id = R.drawable.ic_form), contentDescription = null) },
        endIcon = { Icon(painter = painterResource(id = R.drawable.ic_caret_right), contentDescription = null) },
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
fun NotificationSettingsRow(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    SettingsRow(
        title = stringResource(id = R.string.push_notifications_settings),
        icon = { Icon(painter = painterResource(id = R.drawable.ic_notification), contentDescription = null) },
        endIcon = { Icon(painter = painterResource(id = R.drawable.ic_caret_right), contentDescription = null) },
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
fun SharedModeSettingsRow(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit,
) {
    // Passes a subtitle, so a caption line appears under the title. AutoOpenExternalSettingsRow
    // leaves it out and renders without one.
    ToggleSettingsRow(
        title = stringResource(id = R.string.shared_mode),
        icon = { Icon(painter = painterResource(id = R.drawable.ic_cloud), contentDescription = null) },
        toggled = checked,
        onToggle = onToggle,
        modifier = modifier,
        subtitle = stringResource(id = R.string.shared_mode_description),
    )
}

@Composable
fun AutoOpenExternalSettingsRow(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit,
) {
    ToggleSettingsRow(
        title = stringResource(id = R.string.automatically_open_external_link),
        icon = { Icon(painter = painterResource(id = R.drawable.ic_resource), contentDescription = null) },
        toggled = checked,
        onToggle = onToggle,
        modifier = modifier,
    )
}

@Composable
fun AutomatedTranslationSettingsRow(
    checked: Boolean,
    modifier: Modifier = Modifier,
    onToggle: (Boolean) -> Unit,
) {
    ToggleSettingsRow(
        title = stringResource(id = R.string.automated_translation),
        icon = { Icon(painter = painterResource(id = R.drawable.ic_translate), contentDescription = null) },
        toggled = checked,
        onToggle = onToggle,
        modifier = modifier,
        subtitle = stringResource(id = R.string.automated_translation_description),
    )
}

/**
 * The painter default calls painterResource only when the caller supplies none, so each call site
 * can swap the leading icon.
 */
@Composable
fun LinkSettingsRow(
    title: String,
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(id = R.drawable.ic_paper),
    onClick: () -> Unit,
) {
    // Differs from the caret rows only in its external-link end icon and its caller-supplied title
    // and leading painter.
    SettingsRow(
        title = title,
        icon = { Icon(painter = painter, contentDescription = null) },
        endIcon = { Icon(painter = painterResource(id = R.drawable.ic_external_link), contentDescription = null) },
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
fun ToggleSettingsRow(
    title: String,
    icon: @Composable () -> Unit,
    toggled: Boolean,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
) {
    // The switch and the row report through the same onToggle with the same inverted value. For
    // example, toggled = false gives onToggle(true) whether the switch or the row is tapped.
    SettingsRow(
        title = title,
        icon = icon,
        endIcon = {
            Switch(
                checked = toggled,
                onCheckedChange = onToggle,
                modifier = Modifier
                    .width(32.dp)
                    .height(16.dp),
            )
        },
        // Tapping anywhere on the row flips the switch
        onClick = { onToggle(!toggled) },
        modifier = modifier,
        subtitle = subtitle,
        role = Role.Switch,
    )
}

@Composable
fun SettingsRow(
    title: String,
    icon: @Composable () -> Unit,
    endIcon: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    titleColor: Color = M360Theme.colors.foregroundNeutralDefault,
    subtitle: String? = null,
    role: Role = Role.Button,
) {
    // The clickable is chained after the caller's modifier. Any padding the caller adds therefore
    // shrinks the touch area rather than surrounding it. The role defaults to Button, and
    // ToggleSettingsRow overrides it with Switch.
    Column(
        modifier = modifier.clickable(onClick = onClick, role = role),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            icon()

            // A weight of 1f gives the title all the width the icons leave, which pins endIcon to
            // the trailing edge. Long titles wrap instead of pushing endIcon out.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                color = titleColor,
                style = M360Theme.typography.bodyBold
            )

            endIcon()
        }

        // The caption is only composed for a non-null subtitle. An empty string still adds the
        // padded line and its 12dp bottom gap.
        subtitle?.let {
            // The horizontal inset matches the row's 16dp. There is no top padding because the row
            // above already ends with 12dp.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 12.dp),
                text = subtitle,
                color = M360Theme.colors.foregroundNeutralSubtle,
                style = M360Theme.typography.mediumCaptionRegular,
            )
        }

        // Every row draws its own divider inside the clickable column, including the last row of a
        // list.
        TabRowDefaults.Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = M360Theme.colors.borderNeutralSubtle
        )
    }
}

@Preview(apiLevel = 33)
@Composable
private fun SettingsRowPreview() {
    M360Theme {
        Column {
            // The trailing lambda binds to onClick, so these preview rows do nothing when tapped.
            DeveloperSettingsRow {}

            NotificationSettingsRow {}

            // With an empty onToggle nothing feeds a new value back, so this switch stays on even
            // in an interactive preview.
            SharedModeSettingsRow(checked = true) {}

            ToggleSettingsRow(
                icon = { Icon(painter = painterResource(id = R.drawable.ic_form), contentDescription = null) },
                title = "Some thing",
                toggled = false,
                onToggle = {},
            )

            SettingsRow(
                icon = { Icon(painter = painterResource(id = R.drawable.ic_form), contentDescription = null) },
                title = stringResource(id = R.string.developer_settings),
                endIcon = { Icon(painter = painterResource(id = R.drawable.ic_caret_right), contentDescription = null) },
                onClick = {},
            )
        }
    }
}
