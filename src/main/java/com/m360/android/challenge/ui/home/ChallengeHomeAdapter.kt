/*
 * Supplies the home screen's list of challenge sections. Each row is a section view holder created
 * with the two click callbacks passed to this adapter, then bound to the section at its position.
 */
package com.m360.android.challenge.ui.home

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.ui.home.model.ChallengeHomeUiModel
import com.m360.mobile.id.Id

import kotlin.properties.Delegates

internal class ChallengeHomeAdapter(
    private val onChallengeClick: (Id<Challenge>) -> Unit,
    private val onMoreChallengeClick: (ChallengeHomeUiModel.Content.Section.Id) -> Unit
) : RecyclerView.Adapter<ChallengeHomeSectionViewHolder>() {

    /**
     * Delegates.observable runs onChange on every assignment, even with an equal list, so any new
     * value rebinds all visible rows with no diffing.
     */
    var sections: List<ChallengeHomeUiModel.Content.Section> by Delegates.observable(
        emptyList(),
        onChange = { _, _, _ -> notifyDataSetChanged() }
    )

    override fun getItemCount(): Int {
        return sections.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChallengeHomeSectionViewHolder {
        return ChallengeHomeSectionViewHolder.create(
            parent = parent,
            onChallengeClick = onChallengeClick,
            onMoreChallengeClick = onMoreChallengeClick
        )
    }

    override fun onBindViewHolder(
        holder: ChallengeHomeSectionViewHolder,
        position: Int
    ) {
        // The position is assumed to be below sections.size, which getItemCount guarantees.
        val section = sections[position]
        holder.bind(section)
    }
}
