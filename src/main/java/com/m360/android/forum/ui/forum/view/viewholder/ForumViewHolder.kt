/*
 * Base holder for forum rows that can be dimmed when unselected. Selectable rows are wrapped at
 * construction in a frame holding an overlay, and setSelected toggles that overlay. Non-selectable
 * rows keep their own view, so unless their layout has that id the lookup returns null and
 * setSelected does nothing.
 */
package com.m360.android.forum.ui.forum.view.viewholder

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.design.extensions.resolveAttribute
import com.m360.android.forum.R

abstract class ForumViewHolder(
    view: View,
    selectable: Boolean = true,
) : RecyclerView.ViewHolder(if (selectable) view.wrapView() else view) {

    private val unselectedOverlay: View? = itemView.findViewById(R.id.unselectedOverlay)

    fun setSelected(selected: Boolean) {
        // A selected row hides the overlay. An unselected row shows it at OVERLAY_ALPHA.
        unselectedOverlay?.isGone = selected
    }

    companion object {
        private const val OVERLAY_ALPHA = 0.65f

        // Wraps the view in a frame with a translucent overlay on top, shown while the item is unselected.
        private fun View.wrapView(): View {
            val view = View(context)
            view.id = R.id.unselectedOverlay
            // The colour comes from the theme's colorBackground, so the overlay fades the row
            // toward the screen background.
            view.setBackgroundColor(ContextCompat.getColor(context, context.resolveAttribute(android.R.attr.colorBackground).resourceId))
            view.alpha = OVERLAY_ALPHA
            return FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                // The content is added before the overlay, so the overlay draws on top and fills
                // the height the content gives the frame.
                addView(this@wrapView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                addView(view, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            }
        }
    }
}
