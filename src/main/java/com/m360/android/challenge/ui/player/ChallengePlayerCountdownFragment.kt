/*
 * Plays a countdown animation and then hands off to the next screen. Once the view exists, the
 * header is wired to onCloseClick and bound from uiModel, whether the model was set before or
 * after view creation. When the countdown starts, a coroutine waits for its duration minus a lead
 * time and then reveals and scales up a curtain. The curtain's start action launches a second
 * short timer that calls onCountdownAnimationFinished, and both timers run in lifecycleScope.
 */
package com.m360.android.challenge.ui.player

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengePlayerCountdownFragmentBinding
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChallengePlayerCountdownFragment : Fragment() {

    private lateinit var binding: ChallengePlayerCountdownFragmentBinding

    /**
     * The header is bound at once only if the view already exists; before that the value is only
     * stored, and onViewCreated binds it. Assigning null leaves the current header unchanged.
     */
    var uiModel: ChallengePlayerUiModel.Countdown? = null
        set(value) {
            field = value
            if (this::binding.isInitialized) {
                if (value != null) {
                    bindUiModel(value)
                }
            }
        }

    var onCloseClick: () -> Unit = {}
    var onCountdownAnimationFinished: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ChallengePlayerCountdownFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.onCloseClick = { onCloseClick() }
        initAnimation()
        uiModel?.let { bindUiModel(it) }
    }

    private fun bindUiModel(uiModel: ChallengePlayerUiModel.Countdown) {
        binding.header.bind(uiModel.header)
    }

    private fun initAnimation() {
        binding.animationView.apply {
            setAnimation(R.raw.countdown)
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    startTimerToCurtain(animation.duration)
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            playAnimation()
        }
    }

    private fun startTimerToCurtain(duration: Long?): Job =
        lifecycleScope.launch {
            // Example: with the default duration the curtain starts 5000 - 700 = 4300 ms after the
            // countdown begins. A duration shorter than 700 ms gives a negative delay, and delay
            // then returns without waiting.
            delay((duration ?: COUNTDOWN_DEFAULT_DURATION) - COUNTDOWN_ANIMATION_LEAD_TIME)
            animateCurtain()
        }

    internal fun animateCurtain() {
        binding.curtainView.apply {
            visibility = View.VISIBLE
            animate()
                .withStartAction { startTimerToNextScreen() }
                .setDuration(CURTAIN_ANIMATION_DURATION)
                .scaleX(CURTAIN_ANIMATION_SCALE)
                .scaleY(CURTAIN_ANIMATION_SCALE)
        }
    }

    /**
     * This runs from the curtain's start action, so the callback fires 200 ms into the 400 ms
     * scale-up. With the default duration that is about 4500 ms after the countdown starts.
     */
    private fun startTimerToNextScreen(): Job =
        lifecycleScope.launch {
            delay(CURTAIN_ANIMATION_LEAD_TIME)
            onCountdownAnimationFinished()
        }

    companion object {
        // This value is used to match the delay between the countdown animation and the curtain animation
        private const val COUNTDOWN_ANIMATION_LEAD_TIME = 700L

        // Default duration of 5 seconds, used when the animation duration is unknown
        private const val COUNTDOWN_DEFAULT_DURATION = 5000L
        private const val CURTAIN_ANIMATION_DURATION = 400L
        private const val CURTAIN_ANIMATION_LEAD_TIME = 200L
        private const val CURTAIN_ANIMATION_SCALE = 2.2f
    }
}
