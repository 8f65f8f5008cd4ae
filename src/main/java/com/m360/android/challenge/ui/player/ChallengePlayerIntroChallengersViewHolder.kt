/*
 * Recycler view holder that shows the challengers' images on the intro screen. Its owner starts
 * and stops their animation through onResume and onPause.
 */
package com.m360.android.challenge.ui.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.challenge.databinding.ChallengePlayerIntroChallengersViewBinding
import com.m360.mobile.util.ui.Image

class ChallengePlayerIntroChallengersViewHolder(
    private val binding: ChallengePlayerIntroChallengersViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(challengerImages: List<Image>) {
        binding.challengersView.challengers = challengerImages
    }

    fun onResume() {
        // Stopping first means the animation always starts from a stopped state, even if it was
        // already running.
        binding.challengersView.stopAnimating()
        binding.challengersView.startAnimating()
    }

    fun onPause() {
        binding.challengersView.stopAnimating()
    }

    companion object {
        fun create(parent: ViewGroup) = ChallengePlayerIntroChallengersViewHolder(
            binding = ChallengePlayerIntroChallengersViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }
}
