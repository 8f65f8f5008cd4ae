/*
 * Shows two stacked, horizontally snapping lists, one of images and one of trainings, which share
 * the item count of the caller's RecyclerView adapter. A user scroll on either list is copied onto
 * the other in proportion to their scroll ranges. The image list also shifts its current image for
 * a parallax effect, and the item at the training list's snap point is marked selected through the
 * caller's Adapter. Call setAdapters to fill both lists. It wraps the training adapter for the
 * image list and registers an observer that forwards the training adapter's change notifications
 * to the image adapter.
 */
package com.m360.android.design.training

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.R
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.setImage
import kotlin.math.abs

class TrainingPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val imageRecyclerView: RecyclerView
    private val trainingRecyclerView: RecyclerView
    private var adapter: Adapter? = null
    /**
     * Kept as a field because updateSelectedTraining asks it for the snapped training view, while
     * the image list's snap helper is never referenced again.
     */
    private val pagerSnapHelper = PagerSnapHelper()
    private val adapterDataObserver = TrainingAdapterDataObserver()

    init {
        // The layout must be inflated before the two lists can be looked up by id below.
        inflate(context, R.layout.view_training_pager, this)
        imageRecyclerView = findViewById<RecyclerView>(R.id.imageRecyclerView).apply {
            PagerSnapHelper().attachToRecyclerView(this)
            // Each list gets its own ScrollSyncListener instance, so each one tracks only its own
            // list's scroll state.
            addOnScrollListener(ScrollSyncListener())
            addOnScrollListener(SelectionImageScrollListener())
            addOnScrollListener(ParallaxScrollListener())
        }
        trainingRecyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            pagerSnapHelper.attachToRecyclerView(this)
            addOnScrollListener(ScrollSyncListener())
            addOnScrollListener(SelectionTrainingScrollListener())
        }
    }

    fun setAdapters(recyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, adapter: Adapter) {
        // Detaching the observer from the previous training adapter stops that adapter's changes
        // from reaching the new image adapter when setAdapters is called again.
        trainingRecyclerView.adapter?.unregisterAdapterDataObserver(adapterDataObserver)
        trainingRecyclerView.adapter = recyclerAdapter
        // ImageAdapter takes its item count from recyclerAdapter, so the image list has as many
        // pages as the training list.
        imageRecyclerView.adapter = ImageAdapter(recyclerAdapter, adapter)
        this.adapter = adapter
        recyclerAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

    fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        trainingRecyclerView.addItemDecoration(itemDecoration)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after every measure because the end padding depends on this view's measured width
        // and on the first laid-out child, which may not exist yet on early passes.
        setPaddingEndToBeAbleToScrollEnough()
    }

    private fun setPaddingEndToBeAbleToScrollEnough() {
        val linearLayoutManager = trainingRecyclerView.layoutManager as LinearLayoutManager
        val layoutView = linearLayoutManager.getChildAt(0) ?: return
        val firstItemRealWidth = linearLayoutManager.getDecoratedMeasuredWidth(layoutView)
            .minus(linearLayoutManager.getRightDecorationWidth(layoutView))
            .minus(linearLayoutManager.getLeftDecorationWidth(layoutView))

        // Example: a measured width of 1080 and a first item 800 wide, excluding decorations, give
        // an end padding of 280, which leaves room to scroll the last item to the start.
        val paddingEnd = measuredWidth.minus(firstItemRealWidth)

        trainingRecyclerView.setPaddingRelative(
            trainingRecyclerView.paddingStart,
            trainingRecyclerView.paddingTop,
            paddingEnd,
            trainingRecyclerView.paddingBottom
        )
    }

    private fun updateSelectedTraining() {
        val linearLayoutManager = trainingRecyclerView.layoutManager as LinearLayoutManager
        // Returns when nothing is snapped, for example while the list is empty.
        val snapView = pagerSnapHelper.findSnapView(linearLayoutManager) ?: return
        val position = linearLayoutManager.getPosition(snapView)

        // The neighbour positions can be -1 or one past the last item, so setSelected
        // implementations must handle positions outside the list.
        adapter?.setSelected(trainingRecyclerView, position - 1, selected = false)
        adapter?.setSelected(trainingRecyclerView, position, selected = true)
        adapter?.setSelected(trainingRecyclerView, position + 1, selected = false)
    }

    interface Adapter {
        fun setSelected(recyclerView: RecyclerView, position: Int, selected: Boolean)
        fun getImage(position: Int): Image
    }

    private class ImageAdapter(
        private val recyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        private val adapter: Adapter
    ) : RecyclerView.Adapter<ImageViewHolder>() {
        override fun getItemCount(): Int {
            return recyclerAdapter.itemCount
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            return ImageViewHolder.create(parent)
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            holder.bind(adapter.getImage(position))
        }

        /**
         * Giving every position its own view type means a holder is never reused for a different
         * position.
         */
        override fun getItemViewType(position: Int) = position
    }

    private class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {

        fun bind(image: Image) {
            imageView.setImage(image)
        }

        companion object {
            fun create(parent: ViewGroup): ImageViewHolder {
                val imageView = ImageView(parent.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                }

                return ImageViewHolder(imageView)
            }
        }
    }

    // Mirrors a user-driven scroll onto the other list, scaled by their scroll ranges.
    private inner class ScrollSyncListener : RecyclerView.OnScrollListener() {
        private var isActive = false
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only dragging or settling counts as active, so returning to idle stops the
            // mirroring.
            isActive = listOf(
                RecyclerView.SCROLL_STATE_DRAGGING,
                RecyclerView.SCROLL_STATE_SETTLING
            ).contains(newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!isActive) return

            val otherRecyclerView = if (recyclerView == trainingRecyclerView) {
                imageRecyclerView
            } else {
                trainingRecyclerView
            }

            // Example: dx 100 on a list whose range is 4000 moves a list whose range is 2000 by
            // 100 * 2000 / 4000 = 50. Integer division drops any fraction.
            otherRecyclerView.scrollBy(
                dx * otherRecyclerView.computeHorizontalScrollRange() /
                        recyclerView.computeHorizontalScrollRange(),
                0
            )
        }
    }

    private inner class SelectionImageScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so the selection is updated once the image list
            // comes to rest.
            if (newState != 0) return
            updateSelectedTraining()
        }
    }

    private inner class SelectionTrainingScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Runs on every scroll step of the training list, so the selection follows the snap
            // point during a drag.
            updateSelectedTraining()
        }
    }

    private inner class TrainingAdapterDataObserver : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            imageRecyclerView.adapter?.notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            imageRecyclerView.adapter?.notifyItemRangeRemoved(positionStart, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            imageRecyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            imageRecyclerView.adapter?.notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            imageRecyclerView.adapter?.notifyItemRangeChanged(positionStart, itemCount)
        }
    }

    // Shifts the current image by half the scroll offset within its page for a parallax effect.
    private inner class ParallaxScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Running total of horizontal scroll in pixels since this listener was created.
         */
        private var scrollX = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollX += dx
            // Example: with a width of 1000 and scrollX 2300, the image at position 2 is shifted
            // by (2300 % 1000) / 2 = 150. A negative scrollX still gives a non-negative position
            // but a negative shift.
            val position = abs(scrollX) / imageRecyclerView.width
            imageRecyclerView.findViewHolderForAdapterPosition(position)
                ?.itemView?.translationX = (scrollX % imageRecyclerView.width) / 2f
        }
    }
}
