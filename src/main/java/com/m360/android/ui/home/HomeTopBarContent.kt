/*
 * Renders the home top bar from the current HomeUiModel and turns a tap on the group menu into a
 * request to open the group sheet. Every value is read from uiModel.value, so the bar recomposes
 * when the model changes.
 */
package com.m360.android.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.m360.mobile.home.ui.HomeActions
import com.m360.mobile.home.ui.HomeUiModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeTopBarContent(
    private val uiModel: State<HomeUiModel>,
    private val scope: CoroutineScope,
    private val actions: HomeActions,
    private val isGroupModalDisplayed: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        // A group-menu tap sets isGroupModalDisplayed inside a coroutine launched on scope and
        // then calls onOpenMenu without waiting for that coroutine to run.
        HomeTopBar(
            title = uiModel.value.title,
            titleId = uiModel.value.titleId,
            group = uiModel.value.getSelectedGroup(),
            userImage = uiModel.value.userImage,
            userBadge = uiModel.value.userBadge,
            isGroupNameDisplayed = uiModel.value.isGroupNameDisplayed,
            onGroupMenuTap = {
                scope.launch { isGroupModalDisplayed.value = true }
                actions.onOpenMenu()
            },
            onUserImageTap = actions.onUserImageSelected
        )
    }
}
