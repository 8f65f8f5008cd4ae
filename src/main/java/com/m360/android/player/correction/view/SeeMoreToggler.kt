/*
 * Switches the forum correction area between a dimmed, collapsed state and a full, expanded one.
 * init must run once first: it wires the toggle click and snapshots both constraint sets from the
 * current layout, and setState reads them. After that, each real change to isExpanded reapplies
 * the label text, alpha, constraints with a transition, root height and scroll flags, all from the
 * one flag.
 */
package com.m360.android.player.correction.view

import android.transition.TransitionManager
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.constraintlayout.widget.ConstraintSet

import com.m360.android.player.R
import com.m360.android.player.correction.databinding.CorrectionForumViewBinding

internal class SeeMoreToggler(
    private val binding: CorrectionForumViewBinding
) {

    /**
     * Both sets are filled only in init. Using them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var collapsedConstraintSet: ConstraintSet
    private lateinit var expandedConstraintSet: ConstraintSet

    var isExpanded: Boolean = false
        set(value) {
            // Assigning the current value again returns early, so no transition restarts.
            if (field == value) return
            field = value
            setState()
        }

    fun init() {
        binding.readMoreView.setOnClickListener { isExpanded = !isExpanded }
        binding.root.apply root@{
            val dimension = resources

            collapsedConstraintSet = ConstraintSet().apply {
                clone(this@root)
            }
            expandedConstraintSet = ConstraintSet().apply {
                clone(this@root)

                val marginBottom = dimension.getDimensionPixelSize(R.dimen.correction_expanded_margin_bottom)
                // Uses the root height at the moment init runs. For example, a root of 1000 px
                // with an 80 px margin gives the container 920 px when expanded.
                constrainHeight(R.id.correctionContainer, height - marginBottom)
            }
        }

        // Applies the collapsed state at start, since isExpanded is still false.
        setState()
    }

    private fun setState() {
        binding.run {
            readMoreView.text = getText()

            correctionView.alpha = getDescriptionAlpha()

            setCorrectionConstraints(this)

            // Reassigning layoutParams makes the new height take effect: wrap content when
            // expanded, match parent when collapsed.
            root.layoutParams = root.layoutParams.apply {
                height = if (isExpanded) WRAP_CONTENT else MATCH_PARENT
            }

            setScrollState(this)
        }
    }

    private fun setCorrectionConstraints(binding: CorrectionForumViewBinding) {
        // Must come before applyTo so the constraint change that follows is animated.
        TransitionManager.beginDelayedTransition(binding.root)

        if (isExpanded) {
            expandedConstraintSet.applyTo(binding.root)
        } else {
            collapsedConstraintSet.applyTo(binding.root)
        }
    }

    private fun setScrollState(binding: CorrectionForumViewBinding) {
        binding.run {
            // Nested scrolling and the scrollbar are active only while expanded.
            correctionScrollView.isNestedScrollingEnabled = isExpanded
            correctionScrollView.isVerticalScrollBarEnabled = isExpanded
        }
    }

    private fun getText(): String {
        val resources = binding.root.resources

        return if (isExpanded) {
            resources.getString(R.string.action_see_less)
        } else {
            "...\n${resources.getString(R.string.action_see_more)}"
        }
    }

    private fun getDescriptionAlpha(): Float = if (isExpanded) ALPHA_FOCUSED else ALPHA_NON_FOCUSED

    companion object {
        private const val ALPHA_FOCUSED = 1F
        /**
         * When collapsed, the correction is drawn at 40% opacity; when expanded, it is fully
         * opaque.
         */
        private const val ALPHA_NON_FOCUSED = 0.4F
    }
}
