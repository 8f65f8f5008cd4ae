/*
 * Renders the bottom navigation bar from the model's tabs and selected tab id, passing each tab
 * change straight to actions.onTabSelected.
 */
package com.m360.android.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.m360.mobile.home.ui.HomeActions
import com.m360.mobile.home.ui.HomeUiModel

class NavigationBarContent(
    private val uiModel: State<HomeUiModel>,
    private val actions: HomeActions,
) {
    @Composable
    fun Content() {
        NavigationBar(
            tabs = uiModel.value.tabs,
            selectedTab = uiModel.value.selectedTabId,
            onTabChange = actions.onTabSelected
        )
    }
}
