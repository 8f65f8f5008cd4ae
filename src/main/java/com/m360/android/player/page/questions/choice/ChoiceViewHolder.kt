/*
 * Binds one choice option to an inflated layout: text, text colour, strike-through, collapsed
 * state, missed marker, selection and disabled look. The adapter calls create, then bind for each
 * position, then setOnClickListener. Collapse changes made by the user are written back into the
 * choice model.
 */
package com.m360.android.player.page.questions.choice

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.ReadMoreTextView
import com.m360.android.design.extensions.toColorInt
import com.m360.android.player.databinding.MultipleChoiceViewBinding
import com.m360.mobile.design.Colors
import com.m360.mobile.player.page.questions.choice.ChoiceQuestionUiModel

internal class ChoiceViewHolder(private val binding: MultipleChoiceViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(choice: ChoiceQuestionUiModel.Content.Choice) {
        with(binding) {
            textView.text = choice.text
            // A selected choice always uses the reverse foreground colour and ignores the choice's
            // own colour.
            textView.setTextColor(if (choice.isSelected) Colors.foregroundReverseHover.toColorInt(textView.context) else choice.textColor.toColorInt(textView.context))
            textView.setTextCrossedOut(choice.isTextCrossedOut)
            textView.isCollapsed = choice.isCollapsed
            // Storing the new state on the model keeps a row's collapsed or expanded state when
            // the view is recycled and rebound.
            textView.onCollapseListener = { collapsed ->
                choice.isCollapsed = collapsed
                false
            }
            missed.visibility = if (choice.isMissedVisible) View.VISIBLE else View.GONE
            background.isSelected = choice.isSelected
            // Disabled choices are drawn at 0.4 opacity; enabled ones at full opacity.
            background.alpha = if (choice.isDisabled) ALPHA_DISABLED else ALPHA_ENABLED
        }
    }

    private fun ReadMoreTextView.setTextCrossedOut(textCrossedOut: Boolean) {
        // The flag is cleared explicitly when not needed, because a recycled view may still carry
        // strike-through from a previous choice.
        paintFlags =
            if (textCrossedOut) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    fun setOnClickListener(onClickListener: () -> Unit) {
        // Only taps on the text view trigger the callback, not taps elsewhere in the row.
        binding.textView.setOnClickListener { onClickListener() }
    }

    companion object {
        private const val ALPHA_DISABLED = 0.4f
        private const val ALPHA_ENABLED = 1f

        fun create(parent: ViewGroup): ChoiceViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Not attached to the parent here, since RecyclerView adds the item view itself.
            val binding = MultipleChoiceViewBinding.inflate(inflater, parent, false)
            return ChoiceViewHolder(binding)
        }
    }
}
