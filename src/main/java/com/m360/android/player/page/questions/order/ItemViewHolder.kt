/*
 * Shows one order-question row: its text, which can collapse, its displayed index, and an optional
 * drag handle. Touching the handle asks for a drag at once through `onStartDragListener`. If the
 * item can be moved, pressing the text starts a circular reveal on `pressedView` instead. If the
 * press is held through the delay and duration, the reveal ends and asks for a drag. Releasing or
 * cancelling the press earlier stops the reveal without asking. `longClickToDragAnimator` is the
 * state shared by these paths, and `setSelected` changes the row's look while a drag is active.
 */
package com.m360.android.player.page.questions.order

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_OUTSIDE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.player.databinding.OrderItemViewBinding
import com.m360.mobile.player.page.questions.order.OrderQuestionUiModel
import kotlin.math.hypot

/**
 * View holder to display order question items. It provides a long click feature to start dragging
 * the item.
 *
 * @param binding View binding for the item.
 */
internal class ItemViewHolder(private val binding: OrderItemViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Delay plus duration gives a 400 ms hold before a long press turns into a drag.
         */
        private const val DRAG_LONG_CLICK_DELAY = 100L
        private const val DRAG_LONG_CLICK_DURATION = 300L

        fun create(parent: ViewGroup): ItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = OrderItemViewBinding.inflate(layoutInflater, parent, false)
            return ItemViewHolder(binding)
        }
    }

    /**
     * Non-null only while a press reveal is pending. Its presence decides whether the reveal's end
     * starts a drag.
     */
    private var longClickToDragAnimator: Animator? = null

    /**
     * Set from outside. It gets this holder whenever a drag should begin.
     */
    var onStartDragListener: ((ItemViewHolder) -> Unit)? = null

    /**
     * Binds the given item to this view holder.
     *
     * @param item The item to bind.
     */
    fun bind(item: OrderQuestionUiModel.Content.Item) {
        binding.textView.apply {
            isCollapsed = item.isCollapsed

            // Writes the collapsed state back onto the item, so a later rebind of the same item
            // restores it.
            onCollapseListener = { collapsed: Boolean ->
                item.isCollapsed = collapsed
                false
            }

            text = item.text
        }

        binding.indexView.text = item.displayedIndex

        // The event is not consumed, so the handle still passes the touch on after asking for a
        // drag.
        binding.dragView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                onStartDragListener?.invoke(this@ItemViewHolder)
            }
            false
        }

        // Disable the item touch listener if it can not be moved
        enableDrag(binding, item.canBeMoved)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun enableDrag(
        binding: OrderItemViewBinding,
        enable: Boolean,
    ) {
        // GONE removes the handle and the space it takes, for items that stay fixed.
        binding.dragView.visibility = if (enable) View.VISIBLE else View.GONE

        when (enable) {
            true -> setupLongClickToDrag()
            // Clearing the listener matters for recycled holders: a holder last bound to a movable
            // item would otherwise keep starting reveals.
            false -> binding.textView.setOnTouchListener(null)
        }
    }

    private fun setupLongClickToDrag() {
        binding.textView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // Consuming DOWN is what lets the text view receive the UP or CANCEL that ends the
                // press.
                ACTION_DOWN -> {
                    startLongClickToDrag()
                    return@setOnTouchListener true
                }
                ACTION_UP,
                ACTION_CANCEL,
                ACTION_OUTSIDE -> stopLongClickToDrag()

                else -> return@setOnTouchListener false
            }
            return@setOnTouchListener false
        }
    }

    private fun startLongClickToDrag() {
        val x = 0
        // The reveal grows from the left edge at mid-height. Its end radius is the distance to the
        // right-hand corners, so it covers the whole view. For a 300×80 view, y is 40 and the
        // radius is hypot(300, 40) ≈ 302.7.
        val y = binding.pressedView.height / 2
        val startRadius = 0f
        val endRadius = hypot(
            x = binding.pressedView.width.toDouble(),
            y = y.toDouble(),
        ).toFloat()

        val animator =
            ViewAnimationUtils.createCircularReveal(binding.pressedView, x, y, startRadius, endRadius)
        animator.startDelay = DRAG_LONG_CLICK_DELAY
        animator.duration = DRAG_LONG_CLICK_DURATION
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The overlay becomes visible once the reveal begins.
                binding.pressedView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animator.addListener(object : Animator.AnimatorListener {
            // End also fires after a cancel. `confirmLongClickToDrag` tells the two cases apart by
            // whether the field is still set.
            override fun onAnimationEnd(animation: Animator) {
                confirmLongClickToDrag()
            }

            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animator.start()

        longClickToDragAnimator = animator
    }

    private fun confirmLongClickToDrag() {
        // Clearing the field first means a single press can ask for at most one drag.
        if (longClickToDragAnimator != null) {
            longClickToDragAnimator = null
            onStartDragListener?.invoke(this)
        }
    }

    private fun stopLongClickToDrag() {
        longClickToDragAnimator?.also {
            // Cleared before cancel, whose end callback then finds null, so a released press never
            // starts a drag.
            longClickToDragAnimator = null
            it.cancel()

            // INVISIBLE hides the overlay but keeps its layout space.
            binding.pressedView.visibility = View.INVISIBLE
        }
    }

    fun setSelected(selected: Boolean) {
        binding.textView.isSelected = selected
        // A selected row is raised above its neighbours while it is being dragged.
        binding.root.elevation = if (selected) 1f else 0f

        // Deselecting hides the overlay with GONE, unlike the INVISIBLE used when a press is
        // released.
        binding.pressedView.visibility = when (selected) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }
}
