/*
 * Displays users through UserViewHolder; setContent swaps in a new list and diffs it against the
 * old one with ReactedUsersDiffUtilCallback, so only changed rows are notified.
 */
package com.m360.android.navigation.player.ui.reactions.summary.view

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.m360.mobile.design.UserUiModel
import com.m360.android.design.user.UserViewHolder

class ReactedUsersListAdapter(
    var listener: UserViewHolder.Listener?
) : RecyclerView.Adapter<UserViewHolder>() {

    private var users: List<UserUiModel> = emptyList()

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val viewHolder = UserViewHolder.Factory.create(parent)
        // Copied into each holder at creation, so reassigning listener later affects only holders
        // created afterwards.
        viewHolder.listener = listener
        return viewHolder
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(users[position])
    }

    fun setContent(users: List<UserUiModel>) {
        val oldUserList = this.users
        this.users = users
        // The diff runs on the calling thread.
        val diffUtil = DiffUtil.calculateDiff(ReactedUsersDiffUtilCallback(oldUserList, users))
        diffUtil.dispatchUpdatesTo(this)
    }
}
