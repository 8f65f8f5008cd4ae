/*
 * Shows a rotating cloud of up to eight challenger images placed at relative positions inside a
 * ConstraintLayout. Setting challengers restarts at the first panel. Each panel picks a window of
 * images, shuffles them onto the children, places the children by one of four bias layouts and
 * scales them in. startAnimating posts a self-reposting runnable; after each two-second delay it
 * scales the current images out and advances to the next panel, until stopAnimating removes it.
 */
package com.m360.android.design.challenge

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import com.m360.android.design.R
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.setImage

class ChallengersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    companion object {
        private const val PANEL_DURATION = 2000L
        private const val IMAGE_PER_PANEL = 8
        private const val APPEARANCE_ANIMATION_DURATION = 500L

        /**
         * Each entry holds eight horizontal and vertical bias pairs in 0..1, one per child. The
         * layouts cycle with panelIndex modulo four.
         */
        private val LAYOUTS = listOf(
            listOf(
                PointF(0.17f, 0.16f),
                PointF(0.21f, 0.5f),
                PointF(0.29f, 0.89f),
                PointF(0.47f, 0.03f),
                PointF(0.42f, 0.4f),
                PointF(0.61f, 0.41f),
                PointF(0.77f, 0.16f),
                PointF(0.82f, 0.7f),
            ),
            listOf(
                PointF(0.18f, 0.39f),
                PointF(0.29f, 0.76f),
                PointF(0.37f, 0.18f),
                PointF(0.36f, 0.5f),
                PointF(0.38f, 0.97f),
                PointF(0.54f, 0.44f),
                PointF(0.73f, 0.75f),
                PointF(0.77f, 0.24f),
            ),
            listOf(
                PointF(0.2f, 0.37f),
                PointF(0.22f, 0.62f),
                PointF(0.29f, 0.07f),
                PointF(0.5f, 0.54f),
                PointF(0.54f, 0.26f),
                PointF(0.62f, 0.96f),
                PointF(0.78f, 0.09f),
                PointF(0.81f, 0.61f),
            ),
            listOf(
                PointF(0.24f, 0.14f),
                PointF(0.22f, 0.54f),
                PointF(0.32f, 0.91f),
                PointF(0.48f, 0.67f),
                PointF(0.48f, 0.34f),
                PointF(0.76f, 0.16f),
                PointF(0.77f, 0.49f),
                PointF(0.75f, 0.84f),
            ),
        )
    }

    var challengers: List<Image> = emptyList()
        set(value) {
            field = value
            panelIndex = 0
            updatePanel()
        }
    private var panelIndex: Int = 0

    /**
     * Reposts itself after each advance, so panels keep changing until stopAnimating removes the
     * pending callback.
     */
    private val animationRunnable = Runnable {
        showNextPanel()
        startAnimating()
    }

    init {
        inflate(context, R.layout.challengers_view, this)
    }

    fun startAnimating() {
        postDelayed(animationRunnable, PANEL_DURATION)
    }

    fun stopAnimating() {
        removeCallbacks(animationRunnable)
    }

    private fun updatePanel() {
        setImages()
        applyConstraintsToImages()
        animateImagesAppearance()
    }

    /**
     * Children past the number of panel images receive null through getOrNull. Every child must be
     * an ImageView for the cast.
     */
    private fun setImages() {
        val panelImages = getPanelImages().shuffled()
        children.forEachIndexed { index, view ->
            (view as ImageView).setImage(panelImages.getOrNull(index))
        }
    }

    /**
     * With more than eight images, the window starts at panelIndex times eight, wrapped by size,
     * and may wrap past the end. For 20 images, panel 1 takes indices 8 to 15. Panel 2 starts at
     * 16 and ends at 4, a negative count, so it joins 16..19 with 0..3.
     */
    private fun getPanelImages(): List<Image> = when {
        challengers.size <= IMAGE_PER_PANEL -> challengers
        else -> {
            val fromIndex = panelIndex * IMAGE_PER_PANEL % challengers.size
            val untilIndex = (fromIndex + IMAGE_PER_PANEL) % challengers.size
            val count = untilIndex - fromIndex
            when (count) {
                0 -> challengers.take(IMAGE_PER_PANEL)
                in 1..Int.MAX_VALUE -> challengers.subList(fromIndex, untilIndex)
                else -> challengers.drop(fromIndex) + challengers.take(untilIndex)
            }
        }
    }

    /**
     * Biases are indexed by child position, so the inflated layout must have at most eight
     * children, each with an id the constraint set can target.
     */
    private fun applyConstraintsToImages() {
        val biases = LAYOUTS[panelIndex % LAYOUTS.size].shuffled()
        ConstraintSet()
            .apply {
                clone(this@ChallengersView)
                children.forEachIndexed { index, view ->
                    biases[index].run {
                        setHorizontalBias(view.id, x)
                        setVerticalBias(view.id, y)
                    }
                }
            }
            .applyTo(this)
    }

    fun showNextPanel() {
        animateImagesDisappearance {
            panelIndex++
            updatePanel()
        }
    }

    private fun animateImagesAppearance() {
        children.forEach {
            it.scaleX = 0f
            it.scaleY = 0f
            it.animate()
                .scaleX(1f).scaleY(1f)
                .setDuration(APPEARANCE_ANIMATION_DURATION)
                .start()
        }
    }

    private fun animateImagesDisappearance(onAnimationEnd: () -> Unit) {
        // Every child's end action fires, and the flag lets only the first one run onAnimationEnd.
        // With no children it never runs, and the panel does not advance.
        var ended = false
        children.forEach {
            it.animate()
                .scaleX(0f).scaleY(0f)
                .setDuration(500L)
                .withEndAction {
                    if (!ended) {
                        ended = true
                        onAnimationEnd()
                    }
                }
                .start()
        }
    }
}
