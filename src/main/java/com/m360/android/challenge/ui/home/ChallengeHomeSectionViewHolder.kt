/*
 * Draws one home section: a title and a nested list driven by its own ChallengeHomeSectionAdapter.
 * The nested adapter and its item spacing are set up once, when the holder is created. bind then
 * swaps in a section's id, title and items, so a recycled holder keeps the same nested adapter.
 * The more click is forwarded with the id of the section bound last.
 */
package com.m360.android.challenge.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengeHomeSectionViewBinding
import com.m360.android.design.list.MarginItemDecoration
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.ui.home.model.ChallengeHomeUiModel
import com.m360.mobile.id.Id

class ChallengeHomeSectionViewHolder(
    private val binding: ChallengeHomeSectionViewBinding,
    onChallengeClick: (Id<Challenge>) -> Unit,
    onMoreChallengeClick: (ChallengeHomeUiModel.Content.Section.Id) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val adapter: ChallengeHomeSectionAdapter
    /**
     * Set only in bind, so a more click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sectionId: ChallengeHomeUiModel.Content.Section.Id

    init {
        adapter = ChallengeHomeSectionAdapter(
            onChallengeClick = onChallengeClick,
            onMoreChallengeClick = { onMoreChallengeClick(sectionId) }
        )
        binding.recyclerView.run {
            // Inside run, a bare adapter refers to the RecyclerView's property, so the qualified
            // this is needed to reach the holder's field.
            adapter = this@ChallengeHomeSectionViewHolder.adapter
            // This is added once, in init; adding it in bind would stack another decoration, and
            // more margin, on every rebind.
            addItemDecoration(
                MarginItemDecoration(
                    resources,
                    right = R.dimen.recycler_view_inter_margin
                )
            )
        }
    }

    fun bind(section: ChallengeHomeUiModel.Content.Section) {
        this.sectionId = section.id
        binding.titleView.text = section.title
        adapter.update(section.challenges, section.discoverMore)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onChallengeClick: (Id<Challenge>) -> Unit,
            onMoreChallengeClick: (ChallengeHomeUiModel.Content.Section.Id) -> Unit
        ): ChallengeHomeSectionViewHolder {
            return ChallengeHomeSectionViewHolder(
                ChallengeHomeSectionViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onChallengeClick,
                onMoreChallengeClick
            )
        }
    }
}
