/*
 * Draws the divider drawable under an item only when the next adapter item has the same view type,
 * and reserves that much space below the item. getItemOffsets and onDraw both use hasDivider, so
 * the space reserved and the divider drawn always agree. For example, with types A, A, B the first
 * item gets a divider, the second does not because B follows, and the third does not because it is
 * last.
 */
package com.m360.android.design.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R
import kotlin.math.roundToInt

/**
 * A divider item decoration for RecyclerView, drawn at the bottom of each item
 * that is followed by an item of the same view type.
 */
class VerticalMiddleDividerItemDecoration(context: Context, @DrawableRes dividerRes: Int? = null) :
    RecyclerView.ItemDecoration() {

    private val bounds = Rect()
    /**
     * Falls back to the library's list_divider drawable when no resource is given.
     */
    private val divider = getDrawable(context, dividerRes)

    private fun getDrawable(context: Context, @DrawableRes dividerRes: Int?): Drawable {
        val res = dividerRes ?: R.drawable.list_divider
        return context.resources.getDrawable(res, context.theme)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }

        // Saving and restoring the canvas keeps the padding clip from affecting later drawing.
        canvas.save()
        createDividers(parent, canvas)
        canvas.restore()
    }

    private fun createDividers(parent: RecyclerView, canvas: Canvas) {
        // When the list clips to its padding, the dividers span only the padded width and are
        // clipped to the padded area.
        if (parent.clipToPadding) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom,
            )
            drawDividers(parent, canvas, left, right)
        } else {
            drawDividers(parent, canvas, 0, parent.width)
        }
    }

    private fun drawDividers(parent: RecyclerView, canvas: Canvas, left: Int, right: Int) {
        parent.children
            .filter { view -> hasDivider(view, parent) }
            .forEach { view ->
                val bottom = getBottom(parent, view)
                // The divider fills the bottom strip of the item's decorated bounds, the same
                // height that getItemOffsets reserved.
                val top = bottom - divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
    }

    private fun getBottom(parent: RecyclerView, child: View): Int {
        parent.getDecoratedBoundsWithMargins(child, bounds)
        // Adding translationY keeps the divider attached to items that are moving during
        // animations.
        return bounds.bottom + child.translationY.roundToInt()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        if (!hasDivider(view, parent)) {
            // Sets left, top, right and bottom all to 0, so items without a divider get no extra
            // space.
            outRect[0, 0, 0] = 0
            return
        }

        // Only the bottom offset is non-zero, and it equals the divider's intrinsic height.
        outRect[0, 0, 0] = divider.intrinsicHeight
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val isLast = position == parent.adapter!!.itemCount - 1
        val isSameTypeAsNextItem = parent
            .getChildViewHolder(view)
            .let {
                // Compares with the adapter's view type for the next position, which is known even
                // when the next item is not laid out yet.
                !isLast && parent.adapter!!.getItemViewType(position + 1) == it.itemViewType
            }
        return !isLast && isSameTypeAsNextItem
    }
}
