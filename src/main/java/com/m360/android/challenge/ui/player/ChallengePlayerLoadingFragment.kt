/*
 * Provides the fragment's view from the challenge_player_loading_fragment binding and nothing
 * else.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.m360.android.challenge.databinding.ChallengePlayerLoadingFragmentBinding

/**
 * Shown while the challenge player loads; it has no state of its own.
 */
class ChallengePlayerLoadingFragment : Fragment() {

    /**
     * attachToParent is false because the fragment manager adds the returned view to container
     * itself; container only supplies layout params.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ChallengePlayerLoadingFragmentBinding.inflate(inflater, container, false).root
}
