/*
 * Swaps the adapter's items between two lists of a model fixed at construction, so a new model
 * needs a new listener.
 */
package com.m360.mobile.validations.list

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.m360.mobile.validations.validations.ui.list.ValidationsContract

/**
 * Shows the pending validations on the first tab and the done ones on the other, from the top of
 * the list.
 */
internal class ValidationsTabListener(
    private val recyclerView: RecyclerView,
    private val adapter: ValidationsAdapter,
    private val model: ValidationsContract.UiModel.Content,
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Position 0 shows pending; any other position shows done.
        adapter.items = if (tab.position == 0) model.pending else model.done
        // Resets the scroll so the new list does not open at the old offset.
        recyclerView.scrollToPosition(0)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
