/*
 * Shows a bottom sheet in which a manager picks which remindable users to remind, with a
 * select-all row above one row per user. SendRemindersScreen copies the incoming list into local
 * snapshot state and edits that copy on each tap. From the copy it derives the select-all state
 * and the ids passed to onConfirm. SelectAllCell holds no state of its own and reports the toggled
 * value back to the screen. Disabled users are left out of the select-all check, the select-all
 * change and the confirmed ids.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.bottomsheet.BottomSheetGrabber
import com.m360.android.design.compose.bottomsheet.BottomSheetLayout
import com.m360.android.design.compose.bottomsheet.BottomSheetMenuHeader
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.managerdashboard.R
import com.m360.mobile.managerdashboard.ui.pathdashboard.view.RemindableUserCell

@Composable
fun SendRemindersScreen(
    uiModel: List<PathDashboardUiModel.RemindableUser>,
    onDismiss: () -> Unit,
    onConfirm: (List<String>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on uiModel, so a new list from the caller discards any local checkbox changes and
    // starts again from the new values.
    val users = remember(uiModel) { uiModel.toMutableStateList() }
    // If no user is enabled, all() on the empty filtered list returns true, so the select-all box
    // shows as checked.
    val allSelectedState by remember(users) { derivedStateOf {
        users.filter { it.enabled }.all { it.selected }
    } }
    // A user who is selected but disabled is left out, so onConfirm gets only ids that pass both
    // checks.
    val selectedIdsState by remember(users) { derivedStateOf {
        users.filter { it.enabled && it.selected }.map { it.id }
    } }

    BottomSheetLayout(
        header = {
            BottomSheetGrabber()
            BottomSheetMenuHeader(
                title = stringResource(R.string.send_reminders_title),
                onCancel = onDismiss,
                onConfirm = { onConfirm(selectedIdsState ) },
                onConfirmEnabled = users.any { it.enabled && it.selected },
                modifier = it.accessibilityId("sendRemindersScreen"),
            )
        },
        modifier
    ) {
        LazyColumn(
            modifier = it
                .background(M360Theme.colors.backgroundSurfaceSubtle)
                .fillMaxSize()
        ) {
            item {
                SelectAllCell(
                    allSelectedState,
                    { selected ->
                        // Only enabled users whose selection differs are switched
                        val updated = users.map { if (it.enabled && it.selected == !selected) it.copy(selected = selected) else it }
                        // The same list is cleared and refilled rather than replaced, so the
                        // derived states remembered on this instance keep reading it.
                        users.clear()
                        users.addAll(updated)
                    },
                )
            }
            // Each id is used as a lazy-list key, and Compose requires these keys to be unique, so
            // duplicate ids in uiModel would fail here.
            items(users.size, key = { users[it].id }) { index ->
                val item = users[index]
                RemindableUserCell(
                    user = item,
                    onChecked = { users[index] = item.copy(selected = it) },
                )

                // For three users, rows 0 and 1 get a divider indented by 48dp, and row 2
                // (lastIndex) gets one at full width.
                Divider(
                    Modifier
                        .background(M360Theme.colors.backgroundSurfaceDefault)
                        .fillMaxWidth()
                        .then(Modifier
                            .takeIf { users.lastIndex != index }
                            ?.padding(start = 48.dp) ?: Modifier
                        ),
                    color = M360Theme.colors.borderNeutralDefault,
                    thickness = 0.5.dp,
                )
            }
        }
    }
}

@Composable
internal fun SelectAllCell(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(role = Role.Checkbox) { onCheckedChange(!checked) }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked,
            onCheckedChange,
            Modifier.size(24.dp),
        )
        Spacer(Modifier.width(8.dp))

        Text(
            stringResource(R.string.action_select_all),
            color = M360Theme.colors.foregroundNeutralDefault,
            style = M360Theme.typography.bodyRegular
        )
    }
}


@Composable
@PreviewLightAndDarkMode
private fun SendRemindersPreview() {
    M360Theme {
    }
}
