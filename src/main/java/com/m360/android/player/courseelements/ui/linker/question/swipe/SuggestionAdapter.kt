/*
 * Lists candidate items as plain text rows and reports a tapped row's item through
 * detailsListener; the list updates by diffing whenever items is assigned.
 */
package com.m360.android.player.courseelements.ui.linker.question.swipe

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.player.courseelements.ui.linker.question.LinkerQuestionContract

import kotlin.properties.Delegates

class SuggestionAdapter : RecyclerView.Adapter<SuggestionViewHolder>() {

    /**
     * While this is null, taps on rows do nothing.
     */
    var detailsListener: ((LinkerQuestionContract.UiModel.Content.Item) -> Unit)? = null
    var items by Delegates.observable(emptyList<LinkerQuestionContract.UiModel.Content.Item>()) { _, old, new ->
        DiffUtil.calculateDiff(SuggestionDiffUtilCallback(old, new))
            .dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int =
        items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder =
        SuggestionViewHolder.create(parent)

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener is read at tap time, so setting it after binding still works, but the item
        // passed is the one captured at bind.
        holder.itemView.setOnClickListener { detailsListener?.invoke(item) }
    }
}
