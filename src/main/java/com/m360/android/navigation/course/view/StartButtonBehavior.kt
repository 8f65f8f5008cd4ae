/*
 * Sizes a start button panel inside a CoordinatorLayout against the module view and switches it
 * between two constraint layouts. CoordinatorLayout calls onMeasureChild to size the panel. It
 * calls onDependentViewChanged when the elements list, the bottom sheet or a not-yet-laid-out
 * ModuleScrollView changes, and that path runs updateState. updateState derives an expanded flag
 * from the bottom sheet and the elements list and, only when the flag changes, animates to the
 * matching ConstraintSet. Both sets are captured once from the panel on the first switch and
 * reused afterwards.
 */
package com.m360.android.navigation.course.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.m360.android.R
import com.m360.android.navigation.program.modules.view.ModuleView
import kotlin.math.max

class StartButtonBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<ConstraintLayout>(context, attrs) {

    /**
     * Both sets are filled lazily by initConstraintSets and must only be read after it has run.
     */
    private lateinit var constraintExpanded: ConstraintSet
    private lateinit var constraintCollapsed: ConstraintSet
    /**
     * Starts false, so the first switch always goes to expanded and the collapsed snapshot is
     * taken from the untouched layout.
     */
    private var isExpanded = false

    /**
     * A ModuleScrollView counts only until it has been laid out; after that its changes no longer
     * re-trigger this behavior.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: ConstraintLayout, dependency: View): Boolean {
        return dependency is RecyclerView
                || dependency.id == R.id.bottomSheet
                || dependency is ModuleScrollView && !dependency.isLaidOut
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: ConstraintLayout,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        val resources = parent.resources
        val moduleView = getModuleView(parent)
        // While showDescriptionBottom is 0 the panel is hidden but still measured, so it keeps its
        // space.
        child.isInvisible = moduleView.showDescriptionBottom == 0
        val heightMin = resources.getDimensionPixelSize(R.dimen.course_start_height)
        val collapsedMarginBottom = resources.getDimensionPixelSize(R.dimen.course_start_collapsed_margin_bottom)
        val paddingTop = resources.getDimensionPixelSize(R.dimen.course_elements_author_padding_top)
        // Example: a 1800px parent, showDescriptionBottom 600 and paddingTop 48 give 1152. With
        // heightMin 56 and a margin of 16 the floor is 72, so the panel is measured at exactly
        // 1152. When the module view sits low enough that heightMax drops under 72, the floor
        // wins.
        val heightMax = parent.measuredHeight - moduleView.showDescriptionBottom - paddingTop
        child.measure(
            parentWidthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(max(heightMin + collapsedMarginBottom, heightMax), View.MeasureSpec.EXACTLY)
        )
        // Returning true tells CoordinatorLayout that the child is already measured, so it skips
        // its own default measuring.
        return true
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ConstraintLayout, dependency: View): Boolean {
        return updateState(parent, child)
    }

    /**
     * Public so other code can force a re-check. The flag is true when the bottom sheet is in any
     * state except STATE_HIDDEN. It is also true when the elements list has moved above its
     * initial top, or when its initial top already equals its minimum top. Returns true only if
     * the flag flipped, which tells CoordinatorLayout the child's layout changed.
     */
    fun updateState(parent: CoordinatorLayout, child: ConstraintLayout): Boolean {
        val wasExpanded = isExpanded
        val bottomSheet = parent.findViewById<View>(R.id.bottomSheet)
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val bottomSheetHidden = bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN
        val elementsView = parent.findViewById<RecyclerView>(R.id.elementsView)
        val elementsViewBehavior = ElementsViewBehavior.from(elementsView)
        val elementsViewRollback = elementsViewBehavior.initialTop == elementsViewBehavior.minTop
        val elementsViewReachTop = elementsView.top < elementsViewBehavior.initialTop || elementsViewRollback
        isExpanded = bottomSheetHidden || elementsViewReachTop
        var isLayoutChanged = false

        if (isExpanded != wasExpanded) {
            isLayoutChanged = true
            updateChildLayoutParams(child)
        }

        return isLayoutChanged
    }

    private fun initConstraintSets(constraintLayout: ConstraintLayout) {
        // The guard stops both snapshots from being retaken after a set has been applied, which
        // would capture the other state's constraints.
        if (this::constraintCollapsed.isInitialized) return
        constraintCollapsed = ConstraintSet().apply { clone(constraintLayout) }
        constraintExpanded = ConstraintSet().apply {
            clone(constraintLayout)
            constrainWidth(R.id.startView, 0)
            connect(R.id.startView, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            clear(R.id.startView, ConstraintSet.TOP)
            connect(R.id.startView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                constraintLayout.resources.getDimensionPixelSize(R.dimen.course_start_expanded_margin_bottom))
        }
    }

    private fun updateChildLayoutParams(constraintLayout: ConstraintLayout) {
        initConstraintSets(constraintLayout)
        // Started before applyTo so the constraint change animates rather than jumping.
        TransitionManager.beginDelayedTransition(constraintLayout)
        val constraintSet =
            if (isExpanded) constraintExpanded
            else constraintCollapsed
        constraintSet.applyTo(constraintLayout)
    }

    private fun getModuleView(parent: ViewGroup): ModuleView {
        return parent.findViewById<View>(R.id.moduleView) as ModuleView
    }

    companion object {
        fun from(view: View): StartButtonBehavior {
            // Throws ClassCastException if the view's layout params are not
            // CoordinatorLayout.LayoutParams or its behavior is some other type.
            return (view.layoutParams as CoordinatorLayout.LayoutParams).behavior as StartButtonBehavior
        }
    }
}
