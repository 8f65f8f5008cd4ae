/*
 * Shows session chooser items in a RecyclerView. Assigning a new items list redraws every row.
 * Each row is bound through PathSessionViewHolder, and a tap passes that row's item to
 * itemClickHandler.
 */
package com.m360.android.path.ui.sessionchooser.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.path.ui.sessionchooser.PathSessionChooserUiModel
import kotlin.properties.Delegates

class PathSessionChooserAdapter : RecyclerView.Adapter<PathSessionViewHolder>() {

    /**
     * Any assignment refreshes the whole list, even when the new list equals the old one, so row
     * changes are not animated.
     */
    var items: List<PathSessionChooserUiModel.Content.Item> by Delegates.observable(
        initialValue = emptyList(),
        onChange = { _, _, _ ->
            notifyDataSetChanged()
        }
    )
    var itemClickHandler: (PathSessionChooserUiModel.Content.Item) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PathSessionViewHolder.create(parent)

    override fun onBindViewHolder(holder: PathSessionViewHolder, position: Int) {
        val item = items[position]
        // The click lambda reads itemClickHandler when the tap happens, so a handler set after
        // binding still takes effect.
        holder.bind(item) {
            itemClickHandler(item)
        }
    }

    override fun getItemCount() = items.size
}
