/*
 * Feeds a RecyclerView a list of users, optionally preceded by one title row at position zero.
 * Setting title or users notifies the adapter only on a real change: a title change becomes an
 * insert, remove or change at row 0, while a new users list redraws everything. titleOffset shifts
 * user positions past the title row. Clicks on user rows go to whatever listener the adapter holds
 * at that moment.
 */
package com.m360.android.ui.user.list.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R
import com.m360.android.design.list.SectionTitleViewHolder
import com.m360.android.design.user.UserViewHolder
import com.m360.mobile.design.UserUiModel
import kotlin.properties.Delegates

class UserAdapter(
    var listener: Listener? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Listener {
        fun onUserClick(userUiModel: UserUiModel)
    }

    var title: String? by Delegates.observable(initialValue = null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            when {
                // Null to text adds row 0 and text to null removes it, matching getItemCount
                // growing or shrinking by one through titleOffset.
                oldValue == null -> notifyItemInserted(0)
                newValue == null -> notifyItemRemoved(0)
                else -> notifyItemChanged(0)
            }
        }
    }

    var users: List<UserUiModel> by Delegates.observable(initialValue = emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            notifyDataSetChanged()
        }
    }

    private val titleOffset get() = if (title != null) 1 else 0

    override fun getItemCount(): Int {
        return users.size + titleOffset
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && title != null) VIEW_TYPE_TITLE else VIEW_TYPE_USER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> SectionTitleViewHolder.create(parent).apply {
                setHorizontalPaddingRes(R.dimen.list_item_view_padding)
            }
            else -> UserViewHolder.Factory.create(parent).apply {
                listener = object : UserViewHolder.Listener {
                    override fun onUserClick(user: UserUiModel) {
                        // The listener is read at click time, so replacing it later also reaches
                        // holders already created.
                        this@UserAdapter.listener?.onUserClick(user)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionTitleViewHolder -> {
                holder.bind(title.orEmpty())
            }
            is UserViewHolder -> {
                // With a title and 5 users there are 6 rows, and position 3 binds users[2].
                holder.bind(users[position - titleOffset])
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_USER = 1
    }
}
