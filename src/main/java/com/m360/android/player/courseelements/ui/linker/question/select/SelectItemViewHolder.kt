/*
 * Binds one SelectAnswerItem to an inflated SelectLinkerAnswerView, setting its text,
 * previously-selected flag and checked state. It then wires a listener that reports the item to
 * the adapter's callback.
 */
package com.m360.android.player.courseelements.ui.linker.question.select

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.player.R

internal class SelectItemViewHolder(
    private val view: SelectLinkerAnswerView,
) : RecyclerView.ViewHolder(view) {

    fun bind(
        selection: SelectAnswerItem,
        check: Boolean,
        checkListener: (item: SelectAnswerItem) -> Unit,
    ) {
        view.setAnswer(selection.item.value)
        view.isPreviouslySelected = selection.isPreviouslySelected

        // no-op listener while the checked state is restored
        view.setOnCheckedListener { }

        // checkListener is attached only after setChecked, so the restored state is not reported
        // back as a new check when a row is rebound or recycled.
        view.setChecked(check)
        view.setOnCheckedListener { checkListener.invoke(selection) }
    }

    companion object {

        fun create(parent: ViewGroup): SelectItemViewHolder {
            return SelectItemViewHolder(
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.linker_answer_item_view,
                    parent,
                    false,
                ) as SelectLinkerAnswerView,
            )
        }
    }
}
