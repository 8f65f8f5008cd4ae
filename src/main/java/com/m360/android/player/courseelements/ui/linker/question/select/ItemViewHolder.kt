/*
 * Binds one SelectItem to an inflated SelectLinkerCardView. The item's value becomes the question,
 * the second element of its chosen pair becomes the answer, and a click reports the item to its
 * listener.
 */
package com.m360.android.player.courseelements.ui.linker.question.select

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.player.R

internal class ItemViewHolder(
    private val view: SelectLinkerCardView,
) : RecyclerView.ViewHolder(view) {

    fun bind(selection: SelectItem) {
        view.setQuestion(selection.item.value)
        // When no choice exists, null is passed as the answer.
        view.setAnswer(selection.choice?.second?.value)
        view.setOnClickListener {
            selection.listener?.invoke(selection.item)
        }
    }

    companion object {

        fun create(parent: ViewGroup) = ItemViewHolder(
            view = LayoutInflater.from(parent.context).inflate(
                R.layout.select_linker_item_view,
                parent,
                false,
            ) as SelectLinkerCardView,
        )
    }
}
