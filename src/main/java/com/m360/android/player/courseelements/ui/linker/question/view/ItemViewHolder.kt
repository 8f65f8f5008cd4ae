/*
 * Binds one SelectItem to a SelectLinkerCardView inflated from a layout. The item's value is shown
 * as the question, and the second element of its chosen pair, if there is one, is shown as the
 * answer.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.player.R

internal class ItemViewHolder(private val view: SelectLinkerCardView) :
    RecyclerView.ViewHolder(view) {

    fun bind(selection: SelectItem) {
        view.setQuestion(selection.item.value)
        view.setAnswer(selection.choice?.second?.value)
        // A click reports the row's own item, not the chosen answer; a null listener makes the
        // click do nothing.
        view.setOnClickListener { selection.listener?.invoke(selection.item) }
    }

    companion object {
        fun create(parent: ViewGroup): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.select_linker_item_view, parent, false)
            return ItemViewHolder(
                view as SelectLinkerCardView
            )
        }
    }
}
