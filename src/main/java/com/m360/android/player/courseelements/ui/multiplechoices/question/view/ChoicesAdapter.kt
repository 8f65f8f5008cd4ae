/*
 * Feeds question choices to a RecyclerView and reports taps through Listener. Each assignment to
 * choices is diffed against the previous list with ChoicesDiffUtilCallback. Only the resulting
 * inserts, removals, moves and changes are dispatched, rather than a full refresh.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.question.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionUiModel
import kotlin.properties.Delegates

internal class ChoicesAdapter : RecyclerView.Adapter<ChoiceViewHolder>() {

    interface Listener {
        fun onChoiceClick(choice: MultipleChoicesQuestionUiModel.Content.Choice)
    }

    var listener: Listener? = null

    var choices:
        List<MultipleChoicesQuestionUiModel.Content.Choice> by Delegates.observable(emptyList()) { _, oldChoices, newChoices ->
            val diff = DiffUtil.calculateDiff(ChoicesDiffUtilCallback(oldChoices, newChoices))
            // The diff is computed synchronously on whichever thread assigns choices.
            diff.dispatchUpdatesTo(this)
        }

    override fun getItemCount(): Int = choices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceViewHolder.create(parent)

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val choice = choices[position]
        holder.bind(choice)
        // The choice is captured at bind time, but listener is read at click time, so it can be
        // set after rows are bound.
        holder.setOnClickListener { listener?.onChoiceClick(choice) }
    }
}
