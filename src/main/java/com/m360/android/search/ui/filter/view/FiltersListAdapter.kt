/*
 * Displays search filters as full-width checkbox rows and forwards row toggles to the listener it
 * was built with; the host swaps in a new list through items.
 */
package com.m360.android.search.ui.filter.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.list.ListItemView
import com.m360.android.search.ui.filter.model.SearchFilterUiModel
import kotlin.properties.Delegates

class FiltersListAdapter(var listener: Listener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener : SearchFilterViewHolder.Listener

    /**
     * Every assignment, even of an equal list, calls notifyDataSetChanged, so all rows rebind with
     * no diffing.
     */
    var items: List<SearchFilterUiModel> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * Holders copy the listener when they are created, so reassigning listener later does not
     * reach rows that already exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFilterViewHolder =
        SearchFilterViewHolder(
            itemView = ListItemView(parent.context).apply {
                setMode(ListItemView.Mode.CHECKBOX)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            },
            listener = listener
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SearchFilterViewHolder).bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
