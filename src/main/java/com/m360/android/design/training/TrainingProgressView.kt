/*
 * A compound view that shows a training's progress as a bar, plus either a formatted percentage or
 * a status icon. Assigning progress updates the views at once, and null hides them. The property's
 * initial null does not run the setter, so the views looked up in init are in place before the
 * first real assignment.
 */
package com.m360.android.design.training

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.m360.android.design.R
import java.text.NumberFormat

class TrainingProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0,
) : ConstraintLayout(context, attrs, defaultStyle) {

    var progress: TrainingProgress? = null
        set(value) {
            field = value
            if (value != null) {
                setProgressInViews(value)
            } else {
                hide()
            }
        }

    private val progressBar: ProgressBar
    private val statusView: ImageView
    private val percentView: TextView
    private val percentGuideView: TextView

    init {
        inflate(context, R.layout.view_training_progress, this)

        progressBar = findViewById(R.id.progressBar)
        statusView = findViewById(R.id.success)
        percentView = findViewById(R.id.percent)
        percentGuideView = findViewById(R.id.percentGuide)

        // Only in the layout editor, a sample value is assigned after the view lookups, because
        // the setter touches those views.
        if (isInEditMode) {
            progress = TrainingProgress(60, null)
        }
    }

    private fun setProgressInViews(progress: TrainingProgress) {
        progressBar.progress = progress.percent
        progressBar.isVisible = true
        // percent is taken on a 0–100 scale and divided by 100 for the percent formatter. For
        // example, 60 becomes 0.6, which the default locale shows as "60%" in English.
        percentView.text = NumberFormat.getPercentInstance().format(progress.percent / 100f)

        val statusIcon = progress.statusIcon
        if (statusIcon == null) {
            percentView.isVisible = true
            // INVISIBLE keeps the guide's layout space while the percent text is shown.
            percentGuideView.isInvisible = true
            statusView.isGone = true
        } else {
            // When a status icon is present, the icon replaces the percentage, and both text views
            // are removed from the layout.
            percentView.isGone = true
            percentGuideView.isGone = true
            statusView.isVisible = true
            statusView.setImageResource(statusIcon)
        }
    }

    private fun hide() {
        // INVISIBLE rather than GONE keeps the view's size, so the surrounding layout stays the
        // same while hidden.
        listOf(progressBar, percentView, statusView).forEach { it.isInvisible = true }
    }
}
