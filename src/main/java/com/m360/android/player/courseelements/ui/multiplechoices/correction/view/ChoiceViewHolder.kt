/*
 * Binds one correction item to a recycled row: its text, text color, strike-through and missed
 * marker, each taken directly from the item. create inflates a row without attaching it, because
 * RecyclerView attaches rows itself.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.correction.view

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.extensions.toColorInt
import com.m360.android.player.databinding.MultipleChoiceViewBinding
import com.m360.mobile.player.courseelements.ui.multiplechoices.correction.MultipleChoicesCorrectionUiModel

internal class ChoiceViewHolder(private val binding: MultipleChoiceViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(choice: MultipleChoicesCorrectionUiModel.Item) {
        with(binding.textView) {
            text = choice.text
            // Both branches are needed because rows are recycled. The or sets the strike-through
            // bit, and the and with inv clears it, so a row that showed a crossed-out choice does
            // not pass the line to the next item.
            paintFlags = if (choice.isTextCrossedOut)
                paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            else
                paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            setTextColor(choice.textColor.toColorInt(context))
        }
        binding.missed.isVisible = choice.missedVisibility
    }

    companion object {
        fun create(parent: ViewGroup): ChoiceViewHolder = ChoiceViewHolder(
            MultipleChoiceViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
