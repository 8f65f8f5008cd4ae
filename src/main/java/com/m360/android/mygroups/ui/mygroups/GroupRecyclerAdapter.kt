/*
 * Lists groups with the horizontal group layout and reports taps on an item to an optional
 * listener. Assigning groups redraws the whole list only when the new list differs from the old
 * one.
 */
package com.m360.android.mygroups.ui.mygroups

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R
import com.m360.android.design.group.GroupViewHolder
import com.m360.mobile.design.GroupUiModel
import kotlin.properties.Delegates

class GroupRecyclerAdapter : RecyclerView.Adapter<GroupViewHolder>() {
    
    var groups: List<GroupUiModel> by Delegates.observable(listOf()) { _, old, new ->
        if (old != new) {
            notifyDataSetChanged()
        }
    }
    
    var listener: Listener? = null
    
    override fun getItemCount(): Int {
        return groups.size
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return GroupViewHolder.Factory.create(parent, R.layout.view_group_horizontal)
    }
    
    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = groups[position]
        holder.bind(group)
        
        // The click handler is set again on every bind so that a recycled view reports the group
        // now at its position; a null listener ignores taps.
        holder.itemView.setOnClickListener { listener?.onGroupClick(group) }
    }
    
    interface Listener {
        fun onGroupClick(group: GroupUiModel)
    }
}
