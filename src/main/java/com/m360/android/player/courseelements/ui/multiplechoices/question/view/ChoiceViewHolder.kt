/*
 * Binds one selectable question choice to a row: its text, collapse state, selection and a dimmed
 * look when disabled. Click handling is kept apart from bind in setOnClickListener, which the
 * adapter calls right after each bind.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.question.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.player.databinding.MultipleChoiceViewBinding
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionUiModel

internal class ChoiceViewHolder(
    private val binding: MultipleChoiceViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(choice: MultipleChoicesQuestionUiModel.Content.Choice) {
        binding.textView.let {
            it.text = choice.text
            it.isCollapsed = choice.isCollapsed
            // Writes the collapse state back into the choice, so a recycled or rebound row
            // restores what the user expanded or collapsed.
            it.onCollapseListener = { isCollapsed ->
                choice.isCollapsed = isCollapsed
                false
            }
        }
        binding.background.let {
            it.isSelected = choice.isSelected
            // A disabled choice is drawn at 0.4 opacity and an enabled one at full opacity.
            it.alpha = if (choice.isDisabled) ALPHA_DISABLED else ALPHA_ENABLED
        }
    }

    fun setOnClickListener(onClickListener: () -> Unit) {
        binding.textView.setOnClickListener {
            onClickListener()
        }
    }

    companion object {
        private const val ALPHA_ENABLED = 1f
        private const val ALPHA_DISABLED = 0.4f

        fun create(parent: ViewGroup) = ChoiceViewHolder(
            MultipleChoiceViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}
