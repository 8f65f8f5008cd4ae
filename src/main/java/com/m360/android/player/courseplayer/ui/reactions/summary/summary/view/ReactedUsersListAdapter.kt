/*
 * Shows reacted users in a RecyclerView, applying each new list through a DiffUtil pass against
 * the previous one.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.view

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.m360.mobile.design.UserUiModel
import com.m360.android.design.user.UserViewHolder

class ReactedUsersListAdapter(var listener: UserViewHolder.Listener?): RecyclerView.Adapter<UserViewHolder>() {

    private var users: List<UserUiModel> = emptyList()

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val holder = UserViewHolder.Factory.create(parent)
        // The listener is copied when the holder is created, so reassigning the listener property
        // only reaches holders created afterwards.
        holder.listener = listener
        return holder
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(users[position])
    }

    fun setContent(users: List<UserUiModel>) {
        // The old list is kept only for the diff, and the field is replaced before dispatching so
        // item counts already match the new list when the notifications arrive.
        val oldUserS = this.users
        this.users = users

        val callback = ReactedUsersDiffUtilCallback(oldUserS, users)
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(this)
    }
}
