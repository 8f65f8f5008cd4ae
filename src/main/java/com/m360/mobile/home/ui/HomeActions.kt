/*
 * Groups the home UI's event callbacks into one value: the search callback takes the query text,
 * while group and tab selection take typed ids.
 */
package com.m360.mobile.home.ui

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id

data class HomeActions(
    val onGroupSearchChange: (String) -> Unit,
    val onHomeSelected: () -> Unit,
    val onGroupSelected: (Id<IGroup>) -> Unit,
    val onOpenMenu: () -> Unit,
    val onCloseGroupMenu: () -> Unit,
    val onUserImageSelected: () -> Unit,
    val onTabSelected: (HomeUiModel.Tab.Id) -> Unit,
    val onRetry: () -> Unit,
    val onLogout: () -> Unit,
)
