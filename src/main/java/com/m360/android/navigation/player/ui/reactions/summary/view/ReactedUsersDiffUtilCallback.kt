/*
 * Tells DiffUtil how to compare two user lists: rows are the same item when their ids match, and
 * unchanged only when the whole UserUiModel is equal.
 */
package com.m360.android.navigation.player.ui.reactions.summary.view

import androidx.recyclerview.widget.DiffUtil

import com.m360.mobile.design.UserUiModel

internal class ReactedUsersDiffUtilCallback(
    private val oldUsersList: List<UserUiModel>,
    private val newUsersList: List<UserUiModel>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldUsersList.size

    override fun getNewListSize() = newUsersList.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return oldUsersList[oldItemPosition].id == newUsersList[newItemPosition].id
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // A same-id user with any changed field is rebound in place rather than removed and
        // reinserted.
        return oldUsersList[oldItemPosition] == newUsersList[newItemPosition]
    }
}
