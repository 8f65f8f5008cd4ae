/*
 * Switches the correction panel between a collapsed and an expanded layout each time the read-more
 * view is clicked. init snapshots both constraint sets from the root view and applies the
 * collapsed state. Each later change rewrites the button text, dims or restores the correction
 * text, animates the constraint change, switches the root height and turns inner scrolling on or
 * off. init must run before isExpanded is changed, because setState reads the lateinit constraint
 * sets.
 */
package com.m360.android.player.correction.ui.view

import android.transition.TransitionManager
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintSet
import com.m360.android.player.R
import com.m360.android.player.correction.databinding.CorrectionForumViewBinding

internal class SeeMoreToggler(private val binding: CorrectionForumViewBinding) {

    private lateinit var collapsedConstraintSet: ConstraintSet
    private lateinit var expandedConstraintSet: ConstraintSet

    /**
     * Assigning the current value does nothing, so the layout is rebuilt only on a real change.
     */
    var isExpanded = false
        set(value) {
            if (field != value) {
                field = value
                setState()
            }
        }

    fun init() {
        binding.readMoreView.setOnClickListener { isExpanded = !isExpanded }

        with(binding.rootView) {
            val resources = this.resources

            // The collapsed set is a copy of the layout exactly as inflated.
            collapsedConstraintSet = ConstraintSet().apply { clone(this@with) }
            expandedConstraintSet = ConstraintSet()
                .apply {
                    clone(this@with)
                    val height = resources.getDimensionPixelSize(
                        R.dimen.correction_expanded_margin_bottom,
                    )
                    // The height is fixed from the root size at init time, e.g. a 900 px root and
                    // a 100 px margin give 800 px; later resizes of the root are not reflected.
                    constrainHeight(R.id.correctionContainer, this@with.height - height)
                }

            setState()
        }
    }

    private fun setState() {
        binding.readMoreView.text = getText()
        binding.correctionView.alpha = getDescriptionAlpha()

        setCorrectionConstraints(binding)

        binding.root.layoutParams = binding.root.layoutParams.apply {
            height = if (isExpanded) WRAP_CONTENT else MATCH_PARENT
        }

        setScrollState(binding)
    }

    private fun setCorrectionConstraints(binding: CorrectionForumViewBinding) {
        // The transition must begin before applyTo so that the constraint change animates.
        TransitionManager.beginDelayedTransition(binding.rootView as ViewGroup)
        val constraintSet = if (isExpanded) expandedConstraintSet else collapsedConstraintSet
        constraintSet.applyTo(binding.rootView)
    }

    private fun setScrollState(binding: CorrectionForumViewBinding) {
        // The correction content only scrolls on its own while expanded.
        binding.correctionScrollView.isNestedScrollingEnabled = isExpanded
        binding.correctionScrollView.isVerticalScrollBarEnabled = isExpanded
    }

    private fun getText(): String = binding.root.resources.run {
        if (isExpanded) {
            getString(R.string.action_see_less)
        } else {
            "...\n${getString(R.string.action_see_more)}"
        }
    }

    private fun getDescriptionAlpha() = if (isExpanded) ALPHA_FOCUSED else ALPHA_NON_FOCUSED

    companion object {
        private const val ALPHA_FOCUSED = 1f
        private const val ALPHA_NON_FOCUSED = .4f
    }
}
