/*
 * Binds one group to a radio-mode list row and forwards taps on that row to the listener.
 */
package com.m360.android.forum.ui.grouppicker.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.design.list.ListItemView
import com.m360.android.forum.ui.grouppicker.model.PickableGroup

class GroupViewHolder(
    private val listItemView: ListItemView,
    private val listener: Listener
) : RecyclerView.ViewHolder(listItemView) {

    interface Listener {
        fun onGroupSelected(group: PickableGroup)
    }

    fun bind(group: PickableGroup, selected: Boolean) {
        listItemView.setTitle(group.name)
        // The toggle listener is detached before setChecked so that setting the checked state
        // while binding or recycling is not reported as a user selection.
        listItemView.setOnToggleListener(null)
        listItemView.setChecked(selected)
        // The lambda captures the group from this bind, so a recycled holder reports the group it
        // currently shows.
        listItemView.setOnToggleListener { _, _ ->
            listener.onGroupSelected(group)
        }
    }

    companion object {

        fun create(parent: ViewGroup, listener: Listener): GroupViewHolder {
            return GroupViewHolder(
                ListItemView(parent.context).apply {
                    setMode(ListItemView.Mode.RADIO)
                    setDividerVisible(false)
                },
                listener
            )
        }
    }
}
