/*
 * Shows a list of groups as cards and reports a tap on a card to an optional listener. Assigning a
 * new group list rebinds every row, and each bind installs a click handler for that row's model.
 */
package com.m360.android.mygroups.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.design.R
import com.m360.android.design.group.GroupViewHolder
import com.m360.mobile.design.GroupUiModel

import kotlin.properties.Delegates

class GroupRecyclerAdapter : RecyclerView.Adapter<GroupViewHolder>() {

  interface Listener {
    fun onGroupClick(group: GroupUiModel)
  }

  var listener: Listener? = null
  /**
   * Assigning an equal list does nothing; any other change redraws every row, because no diff is
   * computed.
   */
  var groups: List<GroupUiModel> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
    if (oldValue != newValue) {
      notifyDataSetChanged()
    }
  }

  override fun getItemCount() = groups.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
    return GroupViewHolder.Factory.create(parent, R.layout.view_group_horizontal)
  }

  override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
    val model = groups[position]
    holder.bind(model)
    // The handler captures the model bound now and is replaced on every rebind. The listener is
    // read only at click time, so it can be set after binding.
    holder.itemView.setOnClickListener { listener?.onGroupClick(model) }
  }
}
