/*
 * Lists the options of a choice question in a RecyclerView. Assigning a new list runs a diff
 * against the previous one and dispatches only the changed rows, which lets the item animator play
 * per-item effects. Clicks are forwarded to an optional listener.
 */
package com.m360.android.player.page.questions.choice

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.player.page.questions.choice.ChoiceQuestionUiModel
import kotlin.properties.Delegates

internal class ChoiceAdapter : RecyclerView.Adapter<ChoiceViewHolder>() {

    /**
     * Only reassigning the property triggers the diff, so mutating the current list in place
     * notifies nothing.
     */
    var choices: List<ChoiceQuestionUiModel.Content.Choice> by Delegates.observable(listOf()) { _, prev, new ->
        val diffResult = DiffUtil.calculateDiff(ChoicesDiffUtilCallback(prev, new))
        diffResult.dispatchUpdatesTo(this)
    }

    var listener: Listener? = null

    override fun getItemCount(): Int = choices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChoiceViewHolder.create(parent)

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val choice = choices[position]
        holder.bind(choice)
        // The choice is captured when the row is bound, while the listener is read at click time,
        // so it may be set after binding.
        holder.setOnClickListener { listener?.onChoiceClick(choice) }
    }

    interface Listener {
        fun onChoiceClick(choice: ChoiceQuestionUiModel.Content.Choice)
    }
}
