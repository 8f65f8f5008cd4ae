/*
 * Shows one progress element in a row inflated from item_course_progress. The element's active,
 * finished and highlight flags drive the row's enabled and selected state, the opacity of each
 * part and the background tint. A click goes to one of two listener methods, chosen by whether the
 * element id is "end". Two animations, built with AnimatorBuilder, take a caller-supplied listener
 * so the caller hears when they end.
 */
package com.m360.android.design.player.progress

import android.animation.Animator
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.AnimatorBuilder
import com.m360.android.design.R
import com.m360.android.design.extensions.toColorInt
import com.m360.mobile.design.Colors
import com.m360.mobile.design.PlayerProgressSummaryUiModel

public class PlayerProgressItemViewHolder(
    itemView: View,
    private val listener: Listener
) : RecyclerView.ViewHolder(itemView) {

    private val iconView = itemView.findViewById<ImageView>(R.id.icon)
    private val titleView = itemView.findViewById<TextView>(R.id.title)
    private val backgroundView = itemView.findViewById<ImageView>(R.id.background)

    public fun bind(element: PlayerProgressSummaryUiModel.Element): ImageView {
        // Any one of the three flags enables the row and gives full opacity to the title and
        // background. A row with none of them drops to 0.16.
        val isActive = element.isActive || element.isFinished || element.isHighlight
        // Only finished elements take their type's colour. All others are tinted silver.
        val iconColor = when {
            element.isFinished -> element.type.finishedColor
            else -> Colors.onBackgroundSilver
        }
        val alpha = if (isActive) 1.0f else 0.16f

        // The listener is replaced on every bind, so a recycled holder reports the element it
        // currently shows.
        itemView.setOnClickListener { notifyClickToListener(element) }
        itemView.isEnabled = isActive
        itemView.isSelected = element.isActive
        titleView.text = element.title
        titleView.alpha = alpha
        iconView.setImageResource(element.type.iconRes)
        // Active or highlighted gives 1. Finished alone gives 0.5; for example, an element that is
        // finished but neither active nor highlighted has isActive true and lands in the third
        // branch. No flags gives 0.16.
        iconView.alpha = when {
            element.isActive -> 1.0f
            element.isHighlight -> 1.0f
            isActive -> 0.5f
            else -> 0.16f
        }
        backgroundView.alpha = alpha
        backgroundView.imageTintList = ColorStateList.valueOf(iconColor.toColorInt(itemView.context))

        return backgroundView
    }

    /**
     * The item fades and grows in.
     */
    public fun animateAppearing(listener: Animator.AnimatorListener) {
        AnimatorBuilder.builder(itemView).alpha(0f, 1f).scale(0.5f, 1f).listener(listener).start()
    }

    /**
     * The state icon and its background grow back into place with their new look.
     */
    public fun animateStateIcon(listener: Animator.AnimatorListener) {
        AnimatorBuilder.builder(iconView, backgroundView).scale(0.5f, 1f).listener(listener).start()
    }

    private fun notifyClickToListener(element: PlayerProgressSummaryUiModel.Element) {
        // The literal id "end" is the only thing that routes a click to the end-item callback.
        if (element.id == "end") {
            listener.onPlayerProgressEndItemClicked(this, element)
        } else {
            listener.onPlayerProgressItemClicked(this, element)
        }
    }

    public companion object {
        public fun create(parent: ViewGroup, listener: Listener): PlayerProgressItemViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_course_progress, parent, false)
            return PlayerProgressItemViewHolder(view, listener)
        }
    }

    public interface Listener {
        public fun onPlayerProgressItemClicked(viewHolder: PlayerProgressItemViewHolder, itemUiModel: PlayerProgressSummaryUiModel.Element)
        public fun onPlayerProgressEndItemClicked(viewHolder: PlayerProgressItemViewHolder, itemUiModel: PlayerProgressSummaryUiModel.Element)
    }
}
