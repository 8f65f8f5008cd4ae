/*
 * Shows a bottom sheet where the user picks either Home or one group from a searchable list. The
 * caller holds the search and selection state, and this code reports changes back through
 * callbacks. HomeGroupMenuView builds the sheet: a header, then a lazy list whose first item holds
 * the search field and the Home row, then one row per displayed group. GroupItem draws every row
 * and treats a null group as Home. Scrolling the list takes focus away from the search field.
 */
package com.m360.android.ui.home.group

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.m360.android.R
import com.m360.android.design.compose.bottomsheet.BottomSheetGrabber
import com.m360.android.design.compose.bottomsheet.BottomSheetHeader
import com.m360.android.design.compose.bottomsheet.BottomSheetLayout
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.SearchField
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.home.ui.HomeUiModel
import com.m360.mobile.id.Id

/**
 * Nothing here stores the query or the selection, so typing, clearing or tapping a row only calls
 * back. The text and radio states change only when the caller passes in new values.
 */
@Composable
fun HomeGroupMenuView(
    groups: List<HomeUiModel.Group>,
    query: String,
    onDismiss: () -> Unit,
    onGroupSearchChange: (String) -> Unit,
    onHomeSelection: () -> Unit,
    onGroupSelection: (Id<IGroup>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The requester is remembered so the same instance lasts across recompositions and stays
    // attached to the SearchField.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val listState = rememberLazyListState()

    // Drop the search field's focus while the list is being scrolled
    if (listState.isScrollInProgress) {
        // isScrollInProgress is read during composition, so this runs again on each recomposition
        // while a scroll is in progress.
        focusManager.clearFocus()
    }

    BottomSheetLayout(
        modifier = modifier,
        header = { headerModifier ->
            BottomSheetGrabber()
            BottomSheetHeader(
                title = stringResource(R.string.groups),
                onDismiss = onDismiss,
                modifier = headerModifier.accessibilityId("homeGroupMenu"),
            )
        },
    ) { listModifier ->
        LazyColumn(
            modifier = listModifier,
            state = listState
        ) {
            // The search field and the Home row share one item, so they scroll together and always
            // sit above the group rows.
            item {
                SearchField(
                    query = query,
                    focusRequester = focusRequester,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    onSearchButtonClicked = { focusManager.clearFocus() },
                    onClear = { onGroupSearchChange("") },
                    onSearchQueryChanged = { onGroupSearchChange(it.toString()) }
                )
                // This checks the full groups list, not only the displayed ones, so a selected
                // group hidden by the filter still leaves Home unselected. With an empty list, all
                // returns true and Home shows as selected.
                val homeSelected = groups.all { !it.isSelected }
                GroupItem(
                    group = null,
                    selected = homeSelected,
                    modifier = Modifier
                        .clickable(onClick = { onHomeSelection() })
                        .accessibilityId("group_home"),
                )
            }
            // Only displayed groups get rows, but selection is still read from every group passed
            // in.
            val groupsToDisplay = groups.filter { it.isDisplayed }

            // Keying by the raw id keeps each row's identity when the filtered list changes.
            // LazyColumn requires the keys to be unique.
            items(
                items = groupsToDisplay,
                key = { it.id.raw }
            ) { group ->
                GroupItem(
                    group = group,
                    selected = group.isSelected,
                    modifier = Modifier
                        .clickable(onClick = { onGroupSelection(group.id) })
                        .accessibilityId("group_${group.id.raw}"),
                )
            }
        }
    }
}

@Composable
private fun GroupItem(
    group: HomeUiModel.Group?,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // onClick is null, so the radio button takes no taps of its own. The clickable modifier
        // the caller passes in makes the whole row the tap target.
        RadioButton(
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = M360Theme.colors.buttonPrimary,
                unselectedColor = M360Theme.colors.borderNeutralDefault,
            ),
        )
        // A null group stands for Home, which has no logo and is drawn as the home image.
        HomeGroupImage(
            image = group?.logo,
            isHome = group == null,
            modifier = Modifier.size(size = 32.dp)
        )
        // The name stays on one line and is cut with an ellipsis. A null group shows the Home
        // string instead.
        Text(
            text = group?.name ?: stringResource(R.string.home),
            color = M360Theme.colors.foregroundNeutralHover,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = M360Theme.typography.label,
        )
        // The badge is a drawable resource id. The weighted spacer pushes it to the row's end, and
        // rows without a badge get no spacer.
        group?.badge?.let { badge ->
            Spacer(modifier = Modifier.weight(1F))
            // A null contentDescription marks the badge as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = badge),
                contentDescription = null,
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp),
            )
        }
    }
}
