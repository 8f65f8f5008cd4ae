/*
 * Adds a divider after chosen items of a RecyclerView: getItemOffsets reserves a gap the size of
 * the divider below or to the right of each chosen item, and onDraw paints the divider into that
 * gap. Both use the same condition and orientation, so the space and the drawing stay in step.
 */
package com.m360.android.design.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R

/**
 * A divider after each item whose adapter position passes the condition, vertical or horizontal
 * like the list's orientation.
 */
class ConditionalDividerItemDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {

    private var divider: Drawable = context.resources.getDrawable(R.drawable.list_divider, context.theme)
    /**
     * Defaults to a divider after every item.
     */
    private var condition: (Int) -> Boolean = { true }
    private val bounds = Rect()

    fun setConditionToShowDivider(condition: (Int) -> Boolean) {
        this.condition = condition
    }

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    private fun RecyclerView.showsDividerAfter(view: View): Boolean {
        // Views with no adapter position, such as items being removed, never get a divider.
        val position = getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && condition(position)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when {
            !parent.showsDividerAfter(view) -> outRect.setEmpty()
            // The gap matches the divider's intrinsic height in a vertical list and its intrinsic
            // width otherwise.
            orientation == RecyclerView.VERTICAL -> outRect.set(0, 0, 0, divider.intrinsicHeight)
            else -> outRect.set(0, 0, divider.intrinsicWidth, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!parent.showsDividerAfter(child)) continue
            // These bounds include decorations and margins, so their bottom or right edge is the
            // end of the reserved gap.
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (orientation == RecyclerView.VERTICAL) {
                // Adding the translation keeps the divider attached to its item while the item is
                // animated.
                val bottom = bounds.bottom + Math.round(child.translationY)
                divider.setBounds(parent.paddingLeft, bottom - divider.intrinsicHeight, parent.width - parent.paddingRight, bottom)
            } else {
                val right = bounds.right + Math.round(child.translationX)
                divider.setBounds(right - divider.intrinsicWidth, parent.paddingTop, right, parent.height - parent.paddingBottom)
            }
            divider.draw(canvas)
        }
    }
}
