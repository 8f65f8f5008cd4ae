/*
 * Binds a ChallengeUiModel to one RecyclerView row: images, names, up to four avatar portraits,
 * and then either an ongoing block (remaining time and progress) or a finished block (trophy and
 * rank over challenger count). View references and the locale-aware formatters are looked up once
 * per holder and reused on every bind. bind sets the shared fields and switches block visibility
 * by status type. It then hands off to bindFinished or bindOngoing, which may override that
 * visibility.
 */
package com.m360.android.design.challenge

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R
import com.m360.android.design.extensions.toColorInt
import com.m360.android.util.extensions.getCurrentLocale
import com.m360.mobile.design.ChallengeUiModel
import com.m360.mobile.util.ui.setImage
import java.text.NumberFormat

internal class ChallengeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        private const val MAX_POSITION_PODIUM = 3
        private const val ONE_HUNDRED = 100f

        /**
         * Inflates without attaching to the parent, since RecyclerView adds the item view itself.
         * The layout must contain every id looked up below with a non-null type, or building the
         * holder fails.
         */
        fun create(parent: ViewGroup, @LayoutRes layoutId: Int): ChallengeViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return ChallengeViewHolder(itemView)
        }
    }

    private val courseImageView: ImageView = itemView.findViewById(R.id.courseImageView)

    private val challengersImageView: ImageView = itemView.findViewById(R.id.challengersImageView)
    private val challengersNameView: TextView = itemView.findViewById(R.id.challengersNameView)

    private val courseNameView: TextView = itemView.findViewById(R.id.courseNameView)

    /**
     * Missing avatar ids are dropped, so a layout may hold fewer than four slots and bind fills
     * only those that exist.
     */
    private val avatarViews = listOf(R.id.avatar1, R.id.avatar2, R.id.avatar3, R.id.avatar4)
        .mapNotNull { itemView.findViewById<ImageView>(it) }
    private val challengersCountView: TextView? = itemView.findViewById(R.id.challengersCountView)

    private val remainingTimeView: TextView = itemView.findViewById(R.id.remainingTimeView)
    private val progressTextView: TextView = itemView.findViewById(R.id.progressTextView)
    private val progressView: ProgressBar = itemView.findViewById(R.id.progressView)
    private val runningViews = listOf(remainingTimeView, progressTextView, progressView)

    private val trophyView: ImageView = itemView.findViewById(R.id.trophyView)
    private val totalRanksView: TextView = itemView.findViewById(R.id.totalRanksView)
    private val finishedViews = listOf(trophyView, totalRanksView)

    /**
     * The locale is read once when the holder is built, so both formatters keep it for every later
     * bind.
     */
    private val locale = itemView.context.resources.configuration.getCurrentLocale()
    private val numberFormat: NumberFormat = NumberFormat.getInstance(locale)
    private val percentFormat: NumberFormat = NumberFormat.getPercentInstance(locale)

    fun bind(uiModel: ChallengeUiModel) {
        with(uiModel) {
            courseImageView.setImage(courseImage)

            challengersImageView.setImage(challengersImage)
            challengersNameView.text = challengersName

            courseNameView.text = courseName

            // Slot i shows portrait i. With two portraits, slots three and four get null and are
            // hidden.
            avatarViews.forEachIndexed { index, imageView ->
                val portrait = challengersPortraits.getOrNull(index)
                imageView.setImage(portrait)
                imageView.isVisible = portrait != null
            }
            challengersCountView?.text = challengersCount

            // Group visibility is set before the status-specific bind so that bindFinished can
            // still override it when there is no rank.
            runningViews.forEach { it.isVisible = status is ChallengeUiModel.Status.Ongoing }
            finishedViews.forEach { it.isVisible = status is ChallengeUiModel.Status.Finished }

            // Rebinding status to a local val lets the when smart-cast it to each subtype.
            when (val status = status) {
                is ChallengeUiModel.Status.Finished -> bindFinished(status)
                is ChallengeUiModel.Status.Ongoing -> bindOngoing(status)
            }
        }
    }

    private fun bindFinished(uiModel: ChallengeUiModel.Status.Finished) {
        // With a rank, say 5 of 40 challengers, the text reads 5 / 40 with the rank in its color
        // and the total in the non-podium color, and the trophy is hidden because 5 exceeds 3.
        // Without a rank, the finished text and color go into the remaining-time view and the
        // trophy block is hidden.
        if (uiModel.rank != null) {
            val rankColor = uiModel.rank!!.toRankColor()
            val totalRanksColor = uiModel.rank!!.toTotalRanksColor()
            trophyView.imageTintList = ColorStateList.valueOf(rankColor)
            trophyView.isVisible = uiModel.rank!! <= MAX_POSITION_PODIUM
            totalRanksView.text = buildSpannedString {
                color(rankColor) { append(numberFormat.format(uiModel.rank)) }
                inSpans(
                    ForegroundColorSpan(totalRanksColor),
                ) {
                    append("\u200E / \u200E") // avoids invisible slash in RTL layout
                    append(numberFormat.format(uiModel.challengersCount))
                }
            }
        } else {
            remainingTimeView.text = uiModel.finishedText
            remainingTimeView.setTextColor(uiModel.finishedColor.toColorInt(remainingTimeView.context))
            remainingTimeView.isVisible = true
            trophyView.isVisible = false
            totalRanksView.isVisible = false
        }
    }

    /**
     * Ranks 1 to 3 get distinct fixed colors. Any other rank, including zero or negative, falls
     * back to the same color as rank 2.
     */
    private fun Int.toRankColor(): Int = when (this) {
        1 -> Color.parseColor("#FFC10D")
        2 -> Color.parseColor("#82889A")
        3 -> Color.parseColor("#CD6F40")
        else -> Color.parseColor("#82889A")
    }

    /**
     * Podium ranks color the total like the rank, and lower ranks use a separate fixed color.
     */
    private fun Int.toTotalRanksColor(): Int =
        if (this <= MAX_POSITION_PODIUM) toRankColor() else Color.parseColor("#C0C4CC")

    private fun bindOngoing(uiModel: ChallengeUiModel.Status.Ongoing) {
        remainingTimeView.text = uiModel.remainingTime
        remainingTimeView.setTextColor(uiModel.remainingTimeColor.toColorInt(remainingTimeView.context))
        // Progress is taken as a percentage: 42 becomes 0.42 for the percent formatter (42% in
        // English) and is set unchanged on the bar.
        uiModel.progress?.let {
            progressTextView.text = percentFormat.format(it / ONE_HUNDRED)
            progressView.progress = it
        }
        // Null progress hides both views, leaving their previous text and value unseen.
        progressTextView.isVisible = uiModel.progress != null
        progressView.isVisible = uiModel.progress != null
    }
}
