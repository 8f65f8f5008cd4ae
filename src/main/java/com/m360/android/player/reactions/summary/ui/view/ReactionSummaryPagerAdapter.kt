/*
 * Pages one ReactedUsersListFragment per reaction type. setContent replaces the reaction list, and
 * the observable delegate then calls notifyDataSetChanged only when the sequence of reaction types
 * differs. It also pushes the new content into each fragment recorded in fragments by position.
 * instantiateItem records every fragment it returns and gives it its reaction, including fragments
 * the FragmentManager already holds.
 */
package com.m360.android.player.reactions.summary.ui.view

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.m360.mobile.reactions.ui.summary.ReactionSummaryUiModel
import kotlin.properties.Delegates

class ReactionSummaryPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    private val fragments: MutableMap<Int, ReactedUsersListFragment> = mutableMapOf()
    private var reactions: List<ReactionSummaryUiModel.ReactedUsersList> by Delegates.observable(listOf()) { _, oldValue, newValue ->
        if (reactionsTypesChanged(oldValue, newValue)) {
            notifyDataSetChanged()
        }
        updateFragmentsContents(newValue)
    }

    /**
     * Compares types in order, so [like, love] against [love, like] counts as changed, while the
     * same types with different users does not.
     */
    private fun reactionsTypesChanged(oldValue: List<ReactionSummaryUiModel.ReactedUsersList>, newValue: List<ReactionSummaryUiModel.ReactedUsersList>): Boolean =
        oldValue.map { it.reactionType } != newValue.map { it.reactionType }

    private fun updateFragmentsContents(reactions: List<ReactionSummaryUiModel.ReactedUsersList>) {
        // Positions come from earlier instantiation, so those beyond a shorter new list
        // are dropped before updating.
        fragments.keys.removeAll { it >= reactions.size }
        fragments.forEach { (position, fragment) ->
            fragment.setContent(reactions[position])
        }
    }

    fun setContent(reactions: List<ReactionSummaryUiModel.ReactedUsersList>) {
        this.reactions = reactions
    }

    override fun instantiateItem(container: ViewGroup, position: Int): ReactedUsersListFragment =
        (super.instantiateItem(container, position) as ReactedUsersListFragment).apply {
            setContent(reactions[position])
            fragments[position] = this
        }

    /**
     * Called only when the manager has no fragment for this position; its content is set
     * afterwards in instantiateItem.
     */
    override fun getItem(position: Int): ReactedUsersListFragment {
        return ReactedUsersListFragment()
    }

    override fun getCount(): Int {
        return reactions.size
    }
}
