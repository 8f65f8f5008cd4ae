/*
 * Adapts a list of challenge UI models for a RecyclerView: each row is a ChallengeViewHolder
 * inflated from the challenge_view_list layout and bound to the model at its position, and a tap
 * passes that model's challengeId, through toId, to onChallengeClick.
 */
package com.m360.android.challenge.ui.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.challenge.R
import com.m360.android.design.challenge.ChallengeViewHolder
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.design.ChallengeUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import kotlin.properties.Delegates

internal class ChallengeAdapter(private val onChallengeClick: (Id<Challenge>) -> Unit) :
    RecyclerView.Adapter<ChallengeViewHolder>() {

    /**
     * Any assignment, even of an equal list, rebinds every row, because the observer never
     * compares the old list with the new one.
     */
    var challenges: List<ChallengeUiModel> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = challenges.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeViewHolder =
        ChallengeViewHolder.create(parent, R.layout.challenge_view_list)

    override fun onBindViewHolder(holder: ChallengeViewHolder, position: Int) {
        val model = challenges[position]
        holder.bind(model)
        holder.itemView.setOnClickListener { onChallengeClick(model.challengeId.toId()) }
    }
}
