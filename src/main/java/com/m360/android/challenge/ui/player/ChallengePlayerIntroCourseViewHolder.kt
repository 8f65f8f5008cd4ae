/*
 * Wraps the inflated intro-course layout as a RecyclerView row and hands binding of a
 * TrainingUiModel to a TrainingViewHolder built on the layout's nested training view. The
 * companion create inflates without attaching to the parent, which is what RecyclerView expects.
 */
package com.m360.android.challenge.ui.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengePlayerIntroCourseViewBinding
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingUiModel

class ChallengePlayerIntroCourseViewHolder(
    binding: ChallengePlayerIntroCourseViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    private val trainingViewHolder = TrainingViewHolder(
        binding.trainingView.root
    ) .apply {
        // The challenge-specific background is applied once, at construction; bind does not set it
        // again.
        itemView.setBackgroundResource(R.drawable.bg_challenge_intro_training)
    }

    fun bind(course: TrainingUiModel) {
        trainingViewHolder.bind(course)
    }

    companion object {
        fun create(parent: ViewGroup): ChallengePlayerIntroCourseViewHolder {
            val binding = ChallengePlayerIntroCourseViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ChallengePlayerIntroCourseViewHolder(binding)
        }
    }
}
