/*
 * Four screen states for the member list; only Content carries users, grouped under role labels,
 * plus a flag for a refresh in progress.
 */
package com.m360.android.navigation.user.members.model

import com.m360.mobile.design.UserUiModel

internal sealed class MemberListUiModel {

    object Loading : MemberListUiModel()

    data class Content(
            val users: Map<String, List<UserUiModel>>,
            val loading: Boolean
    ) : MemberListUiModel()

    object Empty : MemberListUiModel()

    object Error : MemberListUiModel()
}
