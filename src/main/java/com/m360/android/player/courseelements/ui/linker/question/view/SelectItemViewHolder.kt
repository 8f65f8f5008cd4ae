/*
 * Binds one SelectAnswerItem to a SelectLinkerAnswerView inflated from a layout. It sets the
 * answer text, the previously-selected flag and the checked state, then wires a callback that
 * reports the bound item.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.player.R

internal class SelectItemViewHolder(private val view: SelectLinkerAnswerView) :
    RecyclerView.ViewHolder(view) {

    fun bind(
        selection: SelectAnswerItem,
        check: Boolean,
        checkListener: (SelectAnswerItem) -> Unit,
    ) {
        view.setAnswer(selection.item.value)
        view.isPreviouslySelected = selection.isPreviouslySelected
        // Detach the listener so restoring the checked state doesn't notify
        view.setOnCheckedListener {}
        view.setChecked(check)
        // Set last, after the checked state is restored; the callback receives the bound selection
        // rather than the new checked value.
        view.setOnCheckedListener { checkListener(selection) }
    }

    companion object {
        fun create(parent: ViewGroup): SelectItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.linker_answer_item_view, parent, false)
            return SelectItemViewHolder(
                view as SelectLinkerAnswerView
            )
        }
    }
}
