/*
 * Draws a column of one-line rows: a home row first, then one row per displayed group. The home
 * row counts as selected when the model has no selected group. Every row runs its action and then
 * the closeDrawer callback.
 */
package com.m360.android.navigation.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.m360.android.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.home.ui.HomeActions
import com.m360.mobile.home.ui.HomeUiModel

/**
 * The drawer that the earlier home screen opens from its menu button: home, then each group the
 * user can switch to, the current one highlighted. A choice is handed to [actions] and closes the
 * drawer.
 */
@Composable
internal fun HomeTopBarBottom(
    uiModel: State<HomeUiModel>,
    actions: HomeActions,
    closeDrawer: () -> Any,
) {
    val model = uiModel.value
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        DrawerItem(
            name = stringResource(R.string.home),
            isSelected = model.getSelectedGroup() == null,
            onClick = {
                actions.onHomeSelected()
                closeDrawer()
            },
        )
        // Groups with isDisplayed false get no row; a badge is appended in brackets, so a group
        // named Sales with badge 3 reads "Sales (3)".
        model.groups.filter { it.isDisplayed }.forEach { group ->
            DrawerItem(
                name = group.badge?.let { "${group.name} ($it)" } ?: group.name,
                isSelected = group.isSelected,
                onClick = {
                    actions.onGroupSelected(group.id)
                    closeDrawer()
                },
            )
        }
    }
}

/**
 * The highlight colour marks the selected row, and a long name is cut with an ellipsis on one
 * line.
 */
@Composable
private fun DrawerItem(name: String, isSelected: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded, full-width row reacts to taps, not just
    // the text.
    Text(
        text = name,
        color = if (isSelected) M360Theme.colors.highlight else M360Theme.colors.foregroundNeutralDefault,
        style = M360Theme.typography.label,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    )
}
