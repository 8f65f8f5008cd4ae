/*
 * Screen states: loading, empty, error, or members grouped by role label with a flag for a reload
 * in progress.
 */
package com.m360.mobile.mygroups.ui.groupmembers

import com.m360.mobile.design.UserUiModel

sealed class GroupMembersUiModel {
    data object Loading : GroupMembersUiModel()
    data object Empty : GroupMembersUiModel()
    data object Error : GroupMembersUiModel()
    data class Content(
        val users: Map<String, List<UserUiModel>>,
        val loading: Boolean,
    ) : GroupMembersUiModel()
}
