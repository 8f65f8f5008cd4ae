/*
 * Shows the result of one answered question: progress, a result text colored as correct or wrong,
 * the user image with a tinted overlay, and scores formatted for the locale. A curtain view tinted
 * with the same color grows, then shrinks and fades, on each resume while it is still visible.
 * Once the curtain is gone, a coroutine waits and then calls onResultsSeenListener. As in the
 * intro fragment, the model setter binds only after the view binding exists, and onViewCreated
 * binds a model set earlier.
 */
package com.m360.android.challenge.ui.player

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.m360.android.challenge.R
import com.m360.android.challenge.databinding.ChallengePlayerQuestionResultsFragmentBinding
import com.m360.android.util.extensions.currentLocale
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.util.ui.setImage
import java.text.NumberFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChallengePlayerQuestionResultsFragment : Fragment() {

    private lateinit var binding: ChallengePlayerQuestionResultsFragmentBinding

    var uiModel: ChallengePlayerUiModel.QuestionResult? = null
        set(value) {
            field = value
            if (::binding.isInitialized) {
                if (value != null) {
                    bindUiModel(value)
                }
            }
        }

    var onCloseListener: () -> Unit = {}

    var onResultsSeenListener: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChallengePlayerQuestionResultsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        uiModel?.let { bindUiModel(it) }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, but animateCurtain acts only while the curtain is visible, so
        // resuming after the curtain has been set to GONE starts neither the animation nor the
        // timer.
        animateCurtain()
    }

    private fun initViews() {
        binding.closeButton.setOnClickListener {
            onCloseListener()
        }
    }

    private fun bindUiModel(uiModel: ChallengePlayerUiModel.QuestionResult) {
        val configuration = resources.configuration
        // Scores use the configuration's current locale, so grouping follows the device language;
        // for example, 1234 may show as 1,234 or 1 234.
        val numberFormat = NumberFormat.getInstance(configuration.currentLocale)
        binding.progressView.text = uiModel.progress
        binding.resultView.text = uiModel.resultText
        val resultColor = ContextCompat.getColor(
            binding.resultView.context,
            if (uiModel.result) R.color.correctAnswer else R.color.wrongAnswer
        )
        binding.resultView.setTextColor(
            resultColor
        )
        binding.userImageView.setImage(
            uiModel.userImage,
        )
        binding.userOverlay.imageTintList = ColorStateList.valueOf(resultColor)
        binding.scoreView.text = numberFormat.format(uiModel.score)
        // Score gains get a literal plus sign, so a bonus of 0 still shows as +0.
        binding.questionScoreView.text = "+" + numberFormat.format(uiModel.correctAnswerScore)
        binding.bonusScoreView.text = "+" + numberFormat.format(uiModel.bonusScore)

        binding.curtainView.backgroundTintList = ColorStateList.valueOf(resultColor)
    }

    private fun animateCurtain() {
        val curtain = binding.curtainView
        if (curtain.visibility == View.VISIBLE) {
            curtain.animate()
                .setDuration(CURTAIN_ANIMATION_DURATION)
                .scaleX(CURTAIN_ANIMATION_SCALE)
                .scaleY(CURTAIN_ANIMATION_SCALE).withEndAction {
                curtain.animate()
                    .setDuration(CURTAIN_ANIMATION_DURATION)
                    .scaleX(0f)
                    .scaleY(0f)
                    .alpha(0f)
                    .withEndAction {
                        curtain.visibility = View.GONE
                        startTimerToNextScreen()
                    }
            }
        }
    }

    /**
     * The coroutine is tied to lifecycleScope, so the 3.5 s wait is cancelled if the fragment is
     * destroyed before onResultsSeenListener fires.
     */
    private fun startTimerToNextScreen(): Job = lifecycleScope.launch {
        delay(DELAY_TO_NEXT_SCREEN)
        onResultsSeenListener()
    }

    companion object {
        private const val DELAY_TO_NEXT_SCREEN = 3500L
        private const val CURTAIN_ANIMATION_SCALE = 2.2f
        private const val CURTAIN_ANIMATION_DURATION = 400L
    }
}
