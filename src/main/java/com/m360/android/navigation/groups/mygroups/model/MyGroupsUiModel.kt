/*
 * Sealed states handed to the view; Content keeps the mapped groups shown, and its loading flag
 * marks a refresh in progress.
 */
package com.m360.android.navigation.groups.mygroups.model

import com.m360.mobile.design.GroupUiModel

sealed class MyGroupsUiModel {

    object Loading: MyGroupsUiModel()

    object Empty: MyGroupsUiModel()

    object Error: MyGroupsUiModel()

    data class Content(
        val groups: List<GroupUiModel>,
        val loading: Boolean
    ): MyGroupsUiModel()

}
