/*
 * Shows one section's challenges as a list, followed by a single discover-more entry when there is
 * one. update stores both inputs and redraws everything. The item count, view type and binding all
 * read those two fields: positions below the challenge count map to challenges, and the one
 * position after them maps to the discover-more entry. A challenge click reports that challenge's
 * id, and a click on the trailing entry calls the no-argument callback.
 */
package com.m360.android.challenge.ui.home

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.challenge.R
import com.m360.android.design.DiscoverMoreViewHolder
import com.m360.android.design.challenge.ChallengeViewHolder
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.design.ChallengeUiModel
import com.m360.mobile.design.DiscoverMoreUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId

internal class ChallengeHomeSectionAdapter(
    private val onChallengeClick: (Id<Challenge>) -> Unit,
    private val onMoreChallengeClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var discoverMore: DiscoverMoreUiModel? = null
    private var challenges: List<ChallengeUiModel> = emptyList()

    fun update(challenges: List<ChallengeUiModel>, discoverMore: DiscoverMoreUiModel?) {
        this.challenges = challenges
        this.discoverMore = discoverMore
        notifyDataSetChanged()
    }

    // One trailing "discover more" item when it is available
    override fun getItemCount(): Int {
        // For example, 3 challenges and a non-null discoverMore give 4 items, with position 3 as
        // the extra entry.
        return challenges.size + if (discoverMore != null) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Only the count decides the type, so any position at or past challenges.size is the
            // more entry; getItemCount creates that position only when discoverMore is set.
            position < challenges.size -> ITEM_VIEW_TYPE_CHALLENGE
            else -> ITEM_VIEW_TYPE_MORE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        ITEM_VIEW_TYPE_CHALLENGE -> {
            ChallengeViewHolder.create(parent, R.layout.challenge_view_home)
        }

        else -> {
            // This listener is set once, at creation, because the callback takes no argument and
            // does not depend on position.
            DiscoverMoreViewHolder.create(parent).also { viewHolder ->
                viewHolder.setOnClickListener {
                    onMoreChallengeClick()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChallengeViewHolder) {
            val challenge = challenges[position]
            holder.bind(challenge)
            // The listener is set again on every bind, so a recycled holder reports the challenge
            // now at this position rather than one it showed before.
            holder.itemView.setOnClickListener {
                onChallengeClick(challenge.challengeId.toId())
            }
        }
        if (holder is DiscoverMoreViewHolder) {
            discoverMore?.let(holder::bind)
        }
    }

    companion object {
        private const val ITEM_VIEW_TYPE_CHALLENGE = 0
        private const val ITEM_VIEW_TYPE_MORE = 1
    }
}
