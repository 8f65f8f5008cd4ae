package com.m360.android.player.courseplayer.ui.reactions.summary.summary.view

import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.m360.android.player.courseplayer.ui.reactions.summary.summary.model.ReactionSummaryUiModel

import kotlin.properties.Delegates

/**
 * Pager holding one fragment per reaction type in the summary.
 */
class ReactionSummaryPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private val fragments = mutableMapOf<Int, ReactedUsersListFragment>()

    /**
     * A full notifyDataSetChanged happens only when the ordered reaction types differ. Count
     * updates alone are pushed straight into the known fragments.
     */
    private var reactions: List<ReactionSummaryUiModel.ReactedUsersList> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        if (reactionsTypesChanged(oldValue, newValue)) {
            notifyDataSetChanged()
        }
        updateFragmentsContents(newValue)
    }

    private fun reactionsTypesChanged(
        oldValue: List<ReactionSummaryUiModel.ReactedUsersList>,
        newValue: List<ReactionSummaryUiModel.ReactedUsersList>
    ) = oldValue.map { it.reactionType } != newValue.map { it.reactionType }

    private fun updateFragmentsContents(reactions: List<ReactionSummaryUiModel.ReactedUsersList>) {
        // Fragments are keyed by position, so positions past the end of a shorter new list
        // are skipped here.
        fragments.forEach { (position, fragment) ->
            reactions.getOrNull(position)?.let { fragment.setContent(it) }
        }
    }

    fun setContent(reactions: List<ReactionSummaryUiModel.ReactedUsersList>) {
        this.reactions = reactions
    }

    override fun instantiateItem(container: ViewGroup, position: Int): ReactedUsersListFragment =
        super.instantiateItem(container, position).also {
            // Content is set here rather than in getItem, as an already created fragment may be returned.
            val fragment = it as ReactedUsersListFragment
            // The cast holds because getItem always creates a ReactedUsersListFragment. The
            // fragment is remembered so later setContent calls reach it.
            fragment.setContent(reactions[position])
            fragments[position] = fragment
        } as ReactedUsersListFragment

    override fun getItem(position: Int) = ReactedUsersListFragment()

    override fun getCount() = reactions.size
}
