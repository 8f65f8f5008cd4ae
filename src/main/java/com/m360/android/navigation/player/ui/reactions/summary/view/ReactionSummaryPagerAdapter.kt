/*
 * Shows one ReactedUsersListFragment page per reacted-users list. setContent replaces the observed
 * list, and its observer first calls notifyDataSetChanged, but only when the ordered reaction
 * types differ. It then pushes each new list into the fragments already tracked by position.
 * instantiateItem fills every page it hands out, whether new or reused by the FragmentManager, and
 * records it in that map.
 */
package com.m360.android.navigation.player.ui.reactions.summary.view

import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.m360.android.navigation.player.ui.reactions.summary.model.ReactionSummaryUiModel
import kotlin.properties.Delegates

internal class ReactionSummaryPagerAdapter(
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Keyed by page position; instantiating the same position again overwrites the entry.
     */
    private var fragments = mutableMapOf<Int, ReactedUsersListFragment>()

    /**
     * Example: going from [LIKE, LEARNED] to [LIKE, LEARNED] with other users skips
     * notifyDataSetChanged and only refreshes the existing fragments.
     */
    private var reactions by Delegates.observable(emptyList<ReactionSummaryUiModel.ReactedUsersList>()) { _, oldValue, newValue ->
        if (reactionsTypesChanged(oldValue, newValue)) {
            notifyDataSetChanged()
        }
        updateFragmentsContents(newValue)
    }

    @VisibleForTesting
    internal fun reactionsTypesChanged(
        oldValue: List<ReactionSummaryUiModel.ReactedUsersList>,
        newValue: List<ReactionSummaryUiModel.ReactedUsersList>
    ) = (oldValue.map { it.reactionType } != newValue.map { it.reactionType })

    @VisibleForTesting
    internal fun updateFragmentsContents(reactions: List<ReactionSummaryUiModel.ReactedUsersList>) {
        // Tracked positions past the end of the new list are skipped, as those pages are no
        // longer shown.
        fragments.forEach { (position, fragment) ->
            reactions.getOrNull(position)?.let { fragment.setContent(it) }
        }
    }

    fun setContent(reactions: List<ReactionSummaryUiModel.ReactedUsersList>) {
        this.reactions = reactions
    }

    /**
     * Returns an empty page, because content is assigned in instantiateItem.
     */
    override fun getItem(position: Int): ReactedUsersListFragment {
        return ReactedUsersListFragment()
    }

    override fun getCount() = reactions.size

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): ReactedUsersListFragment {
        return (super.instantiateItem(container, position) as ReactedUsersListFragment)
            .apply {
                // The index is in range because getCount bounds the positions the pager requests.
                setContent(reactions[position])
                fragments[position] = this
            }
    }
}
