/*
 * Lists groups for challenge creation in a RecyclerView, marking which are selected and which
 * cannot be selected. Assigning the groups property replaces the data and refreshes every row.
 * Each row uses the medium group layout with a challenge background and reports taps as group ids
 * to an optional callback.
 */
package com.m360.android.challenge.ui.creation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.challenge.R
import com.m360.android.design.group.GroupViewHolder
import com.m360.mobile.challenge.ui.creation.groups.model.ChallengeCreationGroupsUiModel
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import kotlin.properties.Delegates

internal class GroupAdapter(private val onGroupClick: ((Id<IGroup>) -> Unit)? = null) : RecyclerView.Adapter<GroupViewHolder>() {
    /**
     * Any assignment, even of an equal list, triggers a full notifyDataSetChanged, so rows get no
     * item animations or partial updates.
     */
    var groups: List<ChallengeCreationGroupsUiModel.Content.Group> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GroupViewHolder.Factory.create(parent, R.layout.view_group_medium).apply {
            itemView.setBackgroundResource(R.drawable.bg_challenge_creation_group)
        }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = groups[position]
        holder.bind(group.uiModel)
        holder.itemView.isSelected = group.isSelected
        // The click listener below is set whatever isSelectable is, so here only this overlay's
        // visibility marks a group that cannot be selected.
        holder.itemView.findViewById<View>(R.id.disabledOverlay).apply {
            visibility = if (group.isSelectable) View.GONE else View.VISIBLE
        }
        holder.itemView.setOnClickListener { onGroupClick?.invoke(group.uiModel.groupId.toId()) }
    }
}
