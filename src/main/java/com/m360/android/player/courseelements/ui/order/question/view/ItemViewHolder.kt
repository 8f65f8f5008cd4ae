/*
 * Shows one row of the ordering question and turns touches into drag starts for its listener.
 * Touching the drag handle starts a drag at once. Pressing the text starts a circular reveal of
 * the pressed overlay, and the drag starts only if that reveal runs to its end.
 * longClickToDragAnimator is non-null while a press is pending. Whichever of confirm or stop runs
 * first clears it, so the other then does nothing.
 */
package com.m360.android.player.courseelements.ui.order.question.view

import android.animation.Animator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.player.databinding.OrderItemViewBinding
import com.m360.mobile.player.courseelements.ui.order.question.Old_OrderQuestionUiModel

internal class ItemViewHolder(private val binding: OrderItemViewBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * Receives this holder when a drag is to begin; ItemsAdapter sets it when the holder is
     * created.
     */
    var onStartDragListener: ((ItemViewHolder) -> Unit)? = null

    private var longClickToDragAnimator: Animator? = null

    companion object {
        private const val DRAG_LONG_CLICK_DELAY = 100L
        private const val DRAG_LONG_CLICK_DURATION = 300L

        fun create(parent: ViewGroup): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = OrderItemViewBinding.inflate(inflater, parent, false)
            return ItemViewHolder(binding)
        }
    }

    fun bind(item: Old_OrderQuestionUiModel.Content.Item) {
        with (binding) {
            textView.isCollapsed = item.isCollapsed
            // Writes the collapse state back into the item, so binding the same item again
            // restores it.
            textView.onCollapseListener = {
                item.isCollapsed = it
                false
            }
            textView.text = item.text
            indexView.text = item.displayedIndex
            // Returning false leaves the event to the handle's own handling; the drag starts on
            // the touch-down itself.
            dragView.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    onStartDragListener?.invoke(this@ItemViewHolder)
                }
                false
            }

            enableDrag(binding, item.canBeMoved)
        }
    }

    /**
     * Holders are reused, so disabling clears any long-press listener that a previous bind put on
     * the text.
     */
    private fun enableDrag(binding: OrderItemViewBinding, enable: Boolean) {
        with (binding) {
            dragView.visibility = if (enable) View.VISIBLE else View.GONE
            if (enable) {
                setupLongClickToDrag()
            } else {
                textView.setOnTouchListener(null)
            }
        }
    }

    private fun setupLongClickToDrag() {
        binding.textView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startLongClickToDrag()
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> stopLongClickToDrag()
                else -> return@setOnTouchListener false
            }
            return@setOnTouchListener false
        }
    }

    private fun startLongClickToDrag() {
        val pressedView = binding.pressedView
        val centerX = 0
        // The reveal grows from the middle of the left edge and its radius reaches the far
        // corners. For example, a 300×100 overlay gives center (0, 50) and radius hypot(300, 50) ≈
        // 304.
        val centerY = pressedView.height / 2
        val startRadius = 0f
        val endRadius = Math.hypot(pressedView.width.toDouble(), centerY.toDouble())
        val animator = ViewAnimationUtils.createCircularReveal(pressedView, centerX, centerY, startRadius, endRadius.toFloat())
        // The overlay appears after 100 ms, and the drag is confirmed when the reveal ends, 400 ms
        // after touch-down.
        animator.startDelay = DRAG_LONG_CLICK_DELAY
        animator.duration = DRAG_LONG_CLICK_DURATION
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                pressedView.visibility = View.VISIBLE
            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                confirmLongClickToDrag()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()

        longClickToDragAnimator = animator
    }

    private fun confirmLongClickToDrag() {
        if (longClickToDragAnimator == null) {
            return
        }

        longClickToDragAnimator = null

        onStartDragListener?.invoke(this)
    }

    private fun stopLongClickToDrag() {
        if (longClickToDragAnimator == null) {
            return
        }

        // The field is cleared before cancel(), because cancelling an Animator also calls
        // onAnimationEnd. confirmLongClickToDrag then finds null and does not start a drag.
        val animator = longClickToDragAnimator
        longClickToDragAnimator = null
        animator?.cancel()

        val pressedView = binding.pressedView
        pressedView.visibility = View.INVISIBLE
    }

    /**
     * A selected row is raised to elevation 1 and keeps the overlay shown; deselecting hides the
     * overlay with GONE.
     */
    fun setSelected(isSelected: Boolean) {
        binding.textView.isSelected = isSelected
        binding.root.elevation = if (isSelected) 1f else 0f

        binding.pressedView.visibility = if (isSelected) View.VISIBLE else View.GONE
    }
}
