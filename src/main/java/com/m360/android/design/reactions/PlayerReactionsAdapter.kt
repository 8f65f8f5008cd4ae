/*
 * Feeds the reaction row: one item per reaction, then one recap item when any reaction has a count
 * above zero. Setting reactions rebinds every item. A change of isCompactMode sends the new
 * Boolean as a payload to all items, and the partial bind then leaves attached items to the item
 * animator. A reaction click does not call the listener directly; it posts a
 * ReactionClickedPayload change for its position.
 */
package com.m360.android.design.reactions

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.design.reactions.PlayerReactionsUiModel.ReactionUiModel

internal class PlayerReactionsAdapter(
    private val onReactionClick: (reactionViewType: ReactionUiModel) -> Unit,
    private val onReactionRecapClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_REACTION = 0
        private const val VIEW_TYPE_RECAP = 1
    }

    var isCompactMode: Boolean = true
        set(value) {
            // An unchanged value triggers no rebind and no animation.
            if (field == value) return

            field = value
            // For example, leaving compact mode with four reactions and a recap sends payload
            // false to positions 0 to 4.
            notifyItemRangeChanged(
                0,
                itemCount,
                value,
            )
        }

    var reactions: List<ReactionUiModel>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // One extra recap item is shown when at least one reaction has been given
    override fun getItemCount(): Int {
        val reactions = reactions ?: return 0
        // Counts of 0, 0, 2 and 0 give 5 items; four zero counts give 4 items.
        return reactions.size + if (reactions.hasReactions()) 1 else 0
    }

    private fun List<ReactionUiModel>.hasReactions(): Boolean {
        return any { it.reactionsCount > 0 }
    }

    override fun getItemViewType(position: Int): Int {
        val reactionsSize = reactions?.size ?: 0

        // Every position past the reactions is the recap, which getItemCount only adds as the last
        // item.
        return if (position < reactionsSize) {
            VIEW_TYPE_REACTION
        } else {
            VIEW_TYPE_RECAP
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_REACTION) {
            PlayerReactionViewHolder.create(parent, onReactionClick).apply {
                setCompactMode(isCompactMode)
            }
        } else {
            PlayerReactionRecapViewHolder.create(parent).apply {
                setCompactMode(isCompactMode)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        onBindViewHolder(holder, position)
        // A shown item changes mode through ReactionsAnimator's animation; any other item (new,
        // cached or recycled) takes the current mode at once.
        if (!holder.itemView.isAttachedToWindow || payloads.none { it is Boolean }) {
            (holder as? PlayerReactionViewHolder)?.setCompactMode(isCompactMode)
            (holder as? PlayerReactionRecapViewHolder)?.setCompactMode(isCompactMode)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder is PlayerReactionViewHolder) {
            // Items exist only while reactions is set, so the list is present here.
            val reaction = reactions!![position]
            holder.bind(reaction)
            holder.itemView.setOnClickListener {
                // Uses the position from bind time, and the click reaches the listener only
                // through the change payload.
                notifyItemChanged(position, ReactionClickedPayload)
            }
        } else if (holder is PlayerReactionRecapViewHolder) {
            val reactions = reactions!!
            holder.bind(reactions)
            holder.itemView.setOnClickListener { onReactionRecapClick() }
        }
    }
}
