/*
 * Shows the pickable groups as a single-choice list and tracks the selected group id. Each holder
 * reports taps back through the listener, which updates the selection. Changing the selection
 * redraws only the rows that lost it and gained it, while replacing groups redraws every row.
 */
package com.m360.android.forum.ui.grouppicker.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.forum.ui.grouppicker.model.PickableGroup

import kotlin.collections.emptyList
import kotlin.properties.Delegates

class GroupAdapter :
    RecyclerView.Adapter<GroupViewHolder>(),
    GroupViewHolder.Listener {

    var groups: List<PickableGroup> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Rows are found by id, so an id with no matching group triggers no refresh. Setting the
     * selection before the groups is therefore harmless, because assigning groups later rebinds
     * every row.
     */
    var selectedGroupId: String by Delegates.observable("") { _, previousValue, newValue ->
        val previousGroupIndex = groups.indexOfFirst { it.id == previousValue }
        if (0 <= previousGroupIndex) {
            notifyItemChanged(previousGroupIndex)
        }
        val newGroupIndex = groups.indexOfFirst { it.id == newValue }
        if (0 <= newGroupIndex) {
            notifyItemChanged(newGroupIndex)
        }
    }

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return GroupViewHolder.create(parent, this)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = groups[position]
        holder.bind(group, group.id == selectedGroupId)
    }

    override fun onGroupSelected(group: PickableGroup) {
        selectedGroupId = group.id
    }
}
