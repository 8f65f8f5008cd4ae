/*
 * Shows an optional section title row at position 0, then one row per user, and forwards row
 * clicks to a Listener. Setting title or users sends RecyclerView change notifications.
 * titleOffset shifts user positions by one whenever a title exists, and getItemCount,
 * getItemViewType and onBindViewHolder all depend on it.
 */
package com.m360.android.navigation.user.list.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R
import com.m360.android.design.list.SectionTitleViewHolder
import com.m360.android.design.user.UserViewHolder
import com.m360.mobile.design.UserUiModel
import kotlin.properties.Delegates

class UserAdapter(var listener: Listener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_USER = 1
    }

    interface Listener {
        fun onUserClick(userUiModel: UserUiModel)
    }

    /**
     * Title changes map onto position 0: null to text inserts a row, text to null removes it, and
     * one text to another rebinds it.
     */
    var title: String? by Delegates.observable(null) { _, old, new ->
        if (old != new) {
            if (old == null) {
                notifyItemInserted(0)
            } else if (new == null) {
                notifyItemRemoved(0)
            } else {
                notifyItemChanged(0)
            }
        }
    }

    /**
     * A list that differs from the old one rebinds everything, and an equal list does nothing.
     */
    var users: List<UserUiModel> by Delegates.observable(emptyList()) { _, old, new ->
        if (old != new) {
            notifyDataSetChanged()
        }
    }

    private val titleOffset get() = if (title != null) 1 else 0

    override fun getItemCount(): Int = users.size + titleOffset

    /**
     * Only position 0 with a non-null title is the title row, so with a title set, position 3
     * binds users[2] through titleOffset.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 && title != null -> VIEW_TYPE_TITLE
        else -> VIEW_TYPE_USER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> SectionTitleViewHolder.create(parent).apply {
                setHorizontalPaddingRes(R.dimen.list_item_view_padding)
            }
            else -> {
                UserViewHolder.Factory.create(parent).apply {
                    listener = object : UserViewHolder.Listener {
                        override fun onUserClick(user: UserUiModel) {
                            // The adapter's listener is read at click time, so replacing it after
                            // holders exist still takes effect.
                            this@UserAdapter.listener?.onUserClick(user)
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionTitleViewHolder -> {
                holder.bind(title ?: "")
            }
            is UserViewHolder -> {
                holder.bind(users[position - titleOffset])
            }
        }
    }
}
