/*
 * Header view for the challenge player that shows the user's picture, the score, progress text and
 * an optional bonus bar. bind draws a snapshot of the model. startBonusTimer then advances the bar
 * by itself every second in a scope the caller supplies, and slides the bar away when the time
 * runs out.
 */
package com.m360.android.challenge.ui.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.m360.android.challenge.databinding.ChallengePlayerHeaderViewBinding
import com.m360.android.util.extensions.getCurrentLocale
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.util.ui.setImage
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChallengePlayerHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    var onCloseClick: () -> Unit = {}

    private val binding = ChallengePlayerHeaderViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.closeButton.setOnClickListener { onCloseClick() }
    }

    fun bind(uiModel: ChallengePlayerUiModel.Header) {
        val configuration = context.resources.configuration
        val formatter = NumberFormat.getInstance(configuration.getCurrentLocale())

        binding.userImageView.setImage(uiModel.userImage)
        // The score is formatted with the locale of the current configuration, so digit grouping
        // follows that locale.
        binding.scoreView.text = formatter.format(uiModel.score)
        binding.progressView.text = uiModel.progress
        binding.bonusContainer.isVisible = uiModel.bonusProgress != null
        // Percent by integer division: 30 of 120 seconds gives 3000 / 120 = 25. Without bonus
        // progress the bar resets to 0.
        binding.bonusProgressView.progress = uiModel.bonusProgress?.let {
            (it.elapsedTime * 100) / it.totalTime
        } ?: 0
    }

    fun startBonusTimer(bonusProgress: ChallengePlayerUiModel.Header.BonusProgress, scope: CoroutineScope) {
        // The loop runs in the given scope, so cancelling that scope stops the timer.
        scope.launch {
            // Advances the bonus bar once per second until the bonus time runs out, then hides it
            var elapsedTime = bonusProgress.elapsedTime
            while (elapsedTime < bonusProgress.totalTime) {
                delay(1000)
                elapsedTime++
                changeBonusProgress(elapsedTime * 100 / bonusProgress.totalTime)
            }
            hideBonusBar()
        }
    }

    // <editor-fold desc="Animations">
    internal fun changeBonusProgress(progress: Int) {
        binding.bonusProgressView.setProgress(progress, true)
    }

    internal fun hideBonusBar() {
        // Slides the container up by its own height and leaves its visibility as it is.
        binding.bonusContainer.animate().translationY(-binding.bonusContainer.height.toFloat()).start()
    }
    // </editor-fold>
}
