/*
 * Shows a list of groups, inflating each row from the horizontal group layout and passing row taps
 * to an optional Listener. Assigning a new list replaces the whole list and triggers a full
 * rebind.
 */
package com.m360.android.navigation.groups.mygroups.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.R
import com.m360.android.design.group.GroupViewHolder
import com.m360.mobile.design.GroupUiModel

import kotlin.properties.Delegates

internal class GroupRecyclerAdapter : RecyclerView.Adapter<GroupViewHolder>() {

    /**
     * Null by default, and taps on rows do nothing while it is unset.
     */
    var listener: Listener? = null

    // Redraws the list only when a different list of groups is set
    var groups: List<GroupUiModel> by Delegates.observable(emptyList()) { _, old, new ->
        if (old != new) notifyDataSetChanged()
    }

    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
        GroupViewHolder.Factory.create(parent, R.layout.view_group_horizontal)

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = groups[position]
        holder.bind(group)
        // The click listener is set again on every bind, so a recycled row reports the group now
        // at its position rather than the one it showed before.
        holder.itemView.setOnClickListener {
            listener?.onGroupClick(group)
        }
    }

    interface Listener {
        fun onGroupClick(group: GroupUiModel)
    }
}
