/*
 * Renders the home screen's group-picker sheet by connecting HomeGroupMenuView to caller-owned
 * Compose state and to HomeActions. Dismissing the sheet, picking home and picking a group all go
 * through homeScreenDismiss, so the sheet closes the same way each time. For a pick, the sheet
 * closes first and the selection is reported after.
 */
package com.m360.android.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager

import com.m360.android.ui.home.group.HomeGroupMenuView
import com.m360.mobile.home.ui.HomeActions
import com.m360.mobile.home.ui.HomeUiModel

/**
 * Holds state objects passed in by the caller, so writes to groupSearchQuery and
 * isGroupModalDisplayed here are seen by anything else reading those same states.
 */
class HomeScreenSheetContent(
    private val groupSearchQuery: MutableState<String>,
    private val uiModel: State<HomeUiModel>,
    private val focusManager: FocusManager,
    private val actions: HomeActions,
    private val isGroupModalDisplayed: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.Content() {
        // Search edits store the untrimmed text in groupSearchQuery, which feeds back into query,
        // while the action receives the trimmed text. For home or group taps, onCloseGroupMenu
        // fires before onHomeSelected or onGroupSelected.
        HomeGroupMenuView(
            query = groupSearchQuery.value,
            groups = uiModel.value.groups,
            onDismiss = {
                homeScreenDismiss(
                    focusManager,
                    groupSearchQuery,
                    isGroupModalDisplayed,
                    actions
                )
            },
            onGroupSearchChange = {
                groupSearchQuery.value = it
                actions.onGroupSearchChange(it.trim())
            },
            onHomeSelection = {
                homeScreenDismiss(
                    focusManager,
                    groupSearchQuery,
                    isGroupModalDisplayed,
                    actions
                )
                actions.onHomeSelected()
            },
            onGroupSelection = { id ->
                homeScreenDismiss(
                    focusManager,
                    groupSearchQuery,
                    isGroupModalDisplayed,
                    actions
                )
                actions.onGroupSelected(id)
            }
        )

    }
}

/**
 * Closes the group sheet: clears focus so the search keyboard goes away, hides the sheet, resets
 * the query so the sheet reopens with an empty search, and reports the close.
 */
internal fun homeScreenDismiss(
    focusManager: FocusManager,
    groupSearchQuery: MutableState<String>,
    isGroupModalDisplayed: MutableState<Boolean>,
    actions: HomeActions,
) {
    focusManager.clearFocus()
    isGroupModalDisplayed.value = false
    groupSearchQuery.value = ""
    actions.onCloseGroupMenu()
}
