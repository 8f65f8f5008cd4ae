/*
 * Models the user list screen as one of loading, loaded users, or error.
 */
package com.m360.android.ui.user.list.model

import com.m360.mobile.design.UserUiModel

sealed class UserListUiModel {
    object Loading : UserListUiModel()

    data class Content(
        val users: List<UserUiModel>,
    ) : UserListUiModel()

    object Error : UserListUiModel()
}
