/*
 * Screen states for My Groups. Only Content carries mapped groups, plus a flag for a refresh in
 * progress.
 */
package com.m360.mobile.mygroups.ui.mygroups

import com.m360.mobile.design.GroupUiModel

sealed class MyGroupsUiModel {
    object Loading : MyGroupsUiModel()
    object Empty : MyGroupsUiModel()
    object Error : MyGroupsUiModel()
    data class Content(val groups: List<GroupUiModel>, val loading: Boolean) : MyGroupsUiModel()
}
