/*
 * Shows the end-of-challenge results screen (winner, optional other challenger, buttons and stars)
 * and plays an entry animation each time it resumes. The host may set uiModel before or after the
 * views exist: the setter binds at once only when the binding is ready, otherwise onViewCreated
 * binds the stored value after wiring the buttons. Button clicks call whichever listener lambdas
 * are set at click time. onResume resets the animated views to transparent and fades them in, with
 * the buttons and stars on fixed delays.
 */
package com.m360.android.challenge.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.m360.android.challenge.databinding.ChallengePlayerResultsFragmentBinding
import com.m360.android.util.extensions.currentLocale
import com.m360.android.util.extensions.dpToPx
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.util.ui.setImage
import java.text.NumberFormat

class ChallengePlayerResultsFragment : Fragment() {
    private lateinit var binding: ChallengePlayerResultsFragmentBinding

    /**
     * Setting null leaves the views as last bound, because the setter and onViewCreated both skip
     * a null model.
     */
    var uiModel: ChallengePlayerUiModel.Results? = null
        set(value) {
            field = value
            // Bind right away only once the views exist
            if (::binding.isInitialized) value?.bindUiModel()
        }

    /**
     * Read inside the click lambdas on every click, so replacing a listener after the views are
     * created still takes effect.
     */
    var onCloseListener: () -> Unit = {}
    var onSeeRankingListener: () -> Unit = {}
    var onSeeCorrectionListener: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ChallengePlayerResultsFragmentBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired before binding; the order does not matter for binding, since the
        // click lambdas only read the listener properties.
        initViews()
        uiModel?.bindUiModel()
    }

    private fun initViews() = binding.run {
        closeButton.setOnClickListener { onCloseListener() }
        rankingButton.setOnClickListener { onSeeRankingListener() }
        correctionButton.setOnClickListener { onSeeCorrectionListener() }
    }

    /**
     * Numbers use the device locale, so a score of 1234 may show as "1,234" or "1 234" depending
     * on it. Each optional part (subtitle, other image, rank, score) is hidden independently when
     * null.
     */
    private fun ChallengePlayerUiModel.Results.bindUiModel() = binding.run {
        val locale = resources.configuration.currentLocale
        val numberFormat = NumberFormat.getInstance(locale)
        titleView.setText(title)
        subtitleView.setText(subtitle)
        // isVisible false means GONE, so a missing subtitle takes no space.
        subtitleView.isVisible = subtitle != null
        descriptionView.isVisible = showTemporaryRankingDescription
        ViewCompat.setAccessibilityHeading(descriptionView, true)
        firstImageView.setImage(winnerImage)
        firstNameView.setText(winnerName)
        firstScoreView.setText(numberFormat.format(winnerScore))
        otherImageView.setImage(otherChallengerImage)
        otherImageView.isVisible = otherChallengerImage != null
        otherRankView.setText(otherChallengerRank?.let { numberFormat.format(it) })
        otherRankView.isVisible = otherChallengerRank != null
        otherScoreView.setText(otherChallengerScore?.let { numberFormat.format(it) })
        otherScoreView.isVisible = otherChallengerScore != null
        correctionButton.isVisible = isSeeCorrectionVisible
    }

    /**
     * Runs on every resume, so returning to the screen replays the whole entry animation.
     */
    override fun onResume() {
        super.onResume()
        animateEntry()
    }

    private fun animateEntry() = binding.run {
        animateChallengers()
        animateButtons()
        animateStars()
    }

    private fun ChallengePlayerResultsFragmentBinding.animateChallengers() {
        val challengerViews = listOf(
            firstImageView,
            firstNameView,
            firstScoreView,
            otherImageView,
            otherScoreView,
            otherRankView
        )
        challengerViews.forEach { view ->
            view.alpha = 0f
            // Alpha is set to 0 first, so the fade always starts from fully transparent even if an
            // earlier animation was still running.
            view.animate().alpha(1f).start()
        }
    }

    private fun ChallengePlayerResultsFragmentBinding.animateButtons() {
        val buttons = listOf(rankingButton, closeButton, correctionButton)
        buttons.forEach { button ->
            button.translationY = button.context.dpToPx(TRANSLATION_BUTTONS_DP)
            button.alpha = 0f
            button.animate()
                .translationY(0f)
                .alpha(1f)
                .setStartDelay(DELAY_BUTTONS)
                .start()
        }
    }

    private fun ChallengePlayerResultsFragmentBinding.animateStars() {
        val stars = listOf(star1, star2, star3, star4, firstIconView)
        stars.forEachIndexed { index, star ->
            star.alpha = 0f
            // The Long plus Int arithmetic yields a Long; star1 starts at 400ms and firstIconView,
            // at index 4, starts at 400 + 4 × 100 = 800ms.
            val startDelay = DELAY_FIRST_STAR + index * DELAY_BETWEEN_STARS
            star.animate().alpha(1f).setStartDelay(startDelay).start()
        }
    }

    companion object {
        private const val TRANSLATION_BUTTONS_DP = 50

        private const val DELAY_FIRST_STAR = 400L
        private const val DELAY_BETWEEN_STARS = 100

        private const val DELAY_BUTTONS = 200L
    }
}
