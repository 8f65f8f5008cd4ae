/*
 * Lists linker correction items in a RecyclerView, creating each row through the view holder
 * factory and binding the item found at its position.
 */
package com.m360.android.player.courseelements.ui.linker.correction

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.player.courseelements.ui.linker.correction.LinkerCorrectionUiModel
import kotlin.properties.Delegates

class LinkerCorrectionAdapter : RecyclerView.Adapter<LinkerCorrectionViewHolder>() {
    private val factory = LinkerCorrectionViewHolder.Factory()
    /**
     * Every assignment, even of an equal list, triggers notifyDataSetChanged, so the whole list is
     * rebound at once.
     */
    var items: List<LinkerCorrectionUiModel.Item> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkerCorrectionViewHolder {
        return factory.create(parent)
    }

    override fun onBindViewHolder(holder: LinkerCorrectionViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
