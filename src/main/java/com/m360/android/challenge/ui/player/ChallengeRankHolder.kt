/*
 * Holds the views of one ranking row and fills them from a Rank model. bind formats position and
 * score with the device locale and shows a trend icon only when a trend exists. When a background
 * view is given, it highlights the current user's row.
 */
package com.m360.android.challenge.ui.player

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isInvisible
import com.m360.android.challenge.R
import com.m360.android.util.extensions.currentLocale
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.util.ui.setImage
import java.text.NumberFormat

internal class ChallengeRankHolder(
    val trendView: ImageView,
    val rankView: TextView,
    val challengerImageView: ImageView,
    val challengerNameView: TextView,
    val scoreView: TextView,
    val backgroundView: View?,
    val container: View
) {
    fun bind(rank: ChallengePlayerUiModel.Ranking.Rank) {
        val locale = rankView.context.resources.configuration.currentLocale
        val numberFormat = NumberFormat.getInstance(locale)
        rank.trend.let { trend ->
            trendView.isInvisible = trend == null
            if (trend != null) {
                trendView.setImageResource(trend.getTrendImage())
            }
        }
        rankView.setText(numberFormat.format(rank.position))
        challengerImageView.setImage(rank.userImage)
        challengerNameView.setText(rank.userName)
        scoreView.setText(numberFormat.format(rank.score))
        // Resource 0 removes the background, so binding a non-me rank clears a highlight left by
        // an earlier bind of the same views.
        backgroundView?.setBackgroundResource(if (rank.isMe) R.drawable.bg_challenge_ranking_me else 0)
    }

    @DrawableRes
    private fun ChallengePlayerUiModel.Ranking.Rank.Trend.getTrendImage(): Int {
        // The when covers Up, Down and Steady with no else branch, so adding a trend value
        // requires a new branch here.
        return when (this) {
            ChallengePlayerUiModel.Ranking.Rank.Trend.Up -> R.drawable.ic_challenge_trend_up
            ChallengePlayerUiModel.Ranking.Rank.Trend.Down -> R.drawable.ic_challenge_trend_down
            ChallengePlayerUiModel.Ranking.Rank.Trend.Steady -> R.drawable.ic_challenge_trend_steady
        }
    }
}
