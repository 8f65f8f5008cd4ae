/*
 * Holds the rank list and binds each position's rank into a ChallengeRankingViewHolder.
 */
package com.m360.android.challenge.ui.player

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel

/**
 * The ranks listed below the podium, one row each.
 */
internal class ChallengeRankingAdapter : RecyclerView.Adapter<ChallengeRankingViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setRanking is called.
     */
    private var ranking: List<ChallengePlayerUiModel.Ranking.Rank> = emptyList()

    /**
     * Stores the list as given and redraws every row through notifyDataSetChanged; rows are not
     * diffed, so an unchanged rank is rebound too.
     */
    fun setRanking(ranking: List<ChallengePlayerUiModel.Ranking.Rank>) {
        this.ranking = ranking
        notifyDataSetChanged()
    }

    override fun getItemCount() = ranking.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChallengeRankingViewHolder.create(parent)

    override fun onBindViewHolder(holder: ChallengeRankingViewHolder, position: Int) {
        // position always lies within ranking, because getItemCount reports its size.
        holder.bind(ranking[position])
    }
}
