/*
 * Shows one linked pair as a card with question and answer text plus an unlink button. create
 * inflates the view and aligns the button once per holder, and bind then fills it from a
 * SelectItem each time the holder is recycled.
 */
package com.m360.android.player.courseelements.ui.linker.question.swipe

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.player.databinding.SwipeLinkerItemViewBinding

class ItemViewHolder(private val binding: SwipeLinkerItemViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(selection: SelectItem) {
        val choice = selection.choice
        val listener = selection.listener

        binding.cardView.apply {
            setQuestion(choice.first.value)
            setAnswer(choice.second.value)
        }
        binding.unlinkButton.apply {
            // GONE rather than INVISIBLE, so a pair that can't be unlinked also frees the button's
            // space.
            visibility = if (selection.isUnlinkEnabled) View.VISIBLE else View.GONE
            setOnClickListener { listener(choice) }
        }
    }

    companion object {

        fun create(parent: ViewGroup): ItemViewHolder {
            val binding = SwipeLinkerItemViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            binding.setupButtonTopMargin()
            return ItemViewHolder(binding)
        }

        // Vertically centers the unlink button on the card's separator line.
        private fun SwipeLinkerItemViewBinding.setupButtonTopMargin() {
            // Runs on every layout of the card, so the margin follows the separator as it moves;
            // for example, separatorTop 120 and customSize 40 give a top margin of 100, which puts
            // the button's centre at 120.
            cardView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                val topMargin = cardView.separatorTop - unlinkButton.customSize / 2
                unlinkButton.updateLayoutParams<FrameLayout.LayoutParams> {
                    gravity = Gravity.END
                    setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                }
            }
        }
    }
}
