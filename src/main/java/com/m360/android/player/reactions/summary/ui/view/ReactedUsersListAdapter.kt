/*
 * Shows a list of users in a RecyclerView, creating each row through UserViewHolder.Factory and
 * handing it the adapter's listener. setContent diffs each new list against the previous one and
 * dispatches only the changes.
 */
package com.m360.android.player.reactions.summary.ui.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.user.UserViewHolder
import com.m360.mobile.design.UserUiModel

class ReactedUsersListAdapter(
    var listener: UserViewHolder.Listener?
) : RecyclerView.Adapter<UserViewHolder>() {

    private var users: List<UserUiModel> = emptyList()

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
        UserViewHolder.Factory.create(parent).also {
            // Holders keep the listener they get here, so a later change to listener reaches only
            // rows created afterwards.
            it.listener = listener
        }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(users[position])
    }

    fun setContent(users: List<UserUiModel>) {
        val oldValue = this.users
        // The field is swapped before dispatching so binds triggered by the update read the new
        // list.
        this.users = users
        DiffUtil.calculateDiff(ReactedUsersDiffUtilCallback(oldValue, users))
            .dispatchUpdatesTo(this)
    }
}
