/*
 * Holds one suggestion row and writes the item's value into its text view.
 */
package com.m360.android.player.courseelements.ui.linker.question.swipe

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.player.courseelements.ui.linker.question.LinkerQuestionContract
import com.m360.android.player.databinding.SwipeLinkerAnswerItemBinding

class SuggestionViewHolder(private val binding: SwipeLinkerAnswerItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: LinkerQuestionContract.UiModel.Content.Item) {
        binding.textView.text = item.value
    }

    companion object {

        /**
         * Inflates with the parent to get its layout params but without attaching, since
         * RecyclerView adds the view itself; the binding then goes straight into the constructor.
         */
        fun create(parent: ViewGroup) =
            SwipeLinkerAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let(::SuggestionViewHolder)
    }
}
