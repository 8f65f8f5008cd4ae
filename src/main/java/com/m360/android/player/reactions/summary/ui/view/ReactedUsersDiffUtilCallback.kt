/*
 * Tells DiffUtil how two user lists differ: rows count as the same user when their ids match, and
 * are rebound only when the models differ.
 */
package com.m360.android.player.reactions.summary.ui.view

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.design.UserUiModel

internal class ReactedUsersDiffUtilCallback(
    private val oldUsersList: List<UserUiModel>,
    private val newUsersList: List<UserUiModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldUsersList.size
    }

    override fun getNewListSize(): Int {
        return newUsersList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldUsersList[oldItemPosition].id == newUsersList[newItemPosition].id

    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Relies on UserUiModel's equality, so any differing field rebinds that row.
        return oldUsersList[oldItemPosition] == newUsersList[newItemPosition]
    }


}
