/*
 * Wraps one inflated row of the ranking list in a RecyclerView view holder. Binding is delegated
 * to a ChallengeRankHolder that is built once per row and reused each time the row is recycled.
 */
package com.m360.android.challenge.ui.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.challenge.databinding.ChallengeRankingOtherViewBinding
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel

internal class ChallengeRankingViewHolder(binding: ChallengeRankingOtherViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The root view serves both as the background view and as the container, unlike the podium
     * holders, which pass null for the background.
     */
    val rankHolder = ChallengeRankHolder(
        trendView = binding.trendView,
        rankView = binding.rankNumberView,
        challengerImageView = binding.userImageView,
        challengerNameView = binding.userNameView,
        scoreView = binding.scoreView,
        backgroundView = binding.root,
        container = binding.root
    )

    /**
     * Called for each position the adapter binds, so all views must be reset from the given rank.
     */
    fun bind(rank: ChallengePlayerUiModel.Ranking.Rank) {
        rankHolder.bind(rank)
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
         * gives the row correct layout params.
         */
        fun create(parent: ViewGroup) : ChallengeRankingViewHolder {
            val binding = ChallengeRankingOtherViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChallengeRankingViewHolder(binding)
        }
    }
}
