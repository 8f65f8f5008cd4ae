/*
 * Compares two snapshots of user rows so DiffUtil can work out the inserts, removals, moves and
 * changes for ReactedUsersListAdapter.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.view

import androidx.recyclerview.widget.DiffUtil

import com.m360.mobile.design.UserUiModel

internal class ReactedUsersDiffUtilCallback(private val oldUsersList: List<UserUiModel>,
                                            private val newUsersList: List<UserUiModel>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldUsersList.size

    override fun getNewListSize(): Int = newUsersList.size

    /**
     * Rows match by id, so a user whose other fields change is reported as a changed row, not as a
     * removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldUsersList[oldItemPosition].id == newUsersList[newItemPosition].id

    /**
     * Relies on UserUiModel's equals, so any field difference rebinds the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldUsersList[oldItemPosition] == newUsersList[newItemPosition]
}
