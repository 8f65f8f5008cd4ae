/*
 * Shows one linker correction row in a swipe item layout, handing the question, the chosen answer,
 * its correctness and any correction text to the card view.
 */
package com.m360.android.player.courseelements.ui.linker.correction

import android.view.LayoutInflater
import android.view.ViewGroup
import com.m360.android.player.databinding.SwipeLinkerItemViewBinding
import com.m360.mobile.player.courseelements.ui.linker.correction.LinkerCorrectionUiModel

private class SwipeViewHolder(
    private val binding: SwipeLinkerItemViewBinding
) : LinkerCorrectionViewHolder(binding.root) {

    override fun bind(item: LinkerCorrectionUiModel.Item) {
        binding.cardView.setQuestion(item.question)
        binding.cardView.setAnswer(item.answer, item.isCorrect, item.correction)
    }

    companion object {

        fun create(parent: ViewGroup): SwipeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflating with false uses the parent's layout params without adding the root to it.
            val binding = SwipeLinkerItemViewBinding.inflate(inflater, parent, false)
            return SwipeViewHolder(binding)
        }
    }
}
